package unnamed

// androidx lifecycle / fragment, kotlin stdlib
typealias Observer<T> = androidx.lifecycle.Observer<T>
typealias EventObserver<T> = androidx.lifecycle.Observer<T>
typealias DialogFragmentBase = androidx.fragment.app.DialogFragment
typealias PropertyDelegates = kotlin.properties.Delegates
typealias dn3<T> = androidx.lifecycle.MutableLiveData<T>
typealias DividerDecoration = androidx.recyclerview.widget.DividerItemDecoration
typealias DividerItemDecoration = androidx.recyclerview.widget.DividerItemDecoration
typealias c93 = androidx.recyclerview.widget.DividerItemDecoration
