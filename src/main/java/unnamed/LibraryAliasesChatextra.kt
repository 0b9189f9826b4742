package unnamed

typealias jv3<T> = androidx.lifecycle.Observer<T>
typealias ViewModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
