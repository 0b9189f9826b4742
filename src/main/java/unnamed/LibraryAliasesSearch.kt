package unnamed

// Library types the search/topic part's sources name under other names (GUIDE convention 2).

typealias pi6 = androidx.lifecycle.ViewModelProvider
typealias ti6 = androidx.lifecycle.ViewModelStoreOwner
typealias OwnerViewModelProvider = androidx.lifecycle.ViewModelProvider
