package unnamed

typealias ApiBody = retrofit2.http.Body
typealias jv3<T> = androidx.lifecycle.Observer<T>
typealias ViewModelStoreOwner = androidx.lifecycle.ViewModelStoreOwner
