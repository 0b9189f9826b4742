package unnamed

// Library types the auth part's sources name under other names (GUIDE convention 2).

typealias uf3<T> = androidx.lifecycle.MutableLiveData<T>
