package unnamed

/** The home feed's name of the LiveData observer it hands to its FlowObserver. */
typealias ChangeObserver<T> = androidx.lifecycle.Observer<T>
