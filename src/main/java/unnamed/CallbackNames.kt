package unnamed

// The request callback (ResponseCallback) under the names its callers give it.
typealias ApiCallback<T> = ResponseCallback<T>
typealias RequestCallback<T> = ResponseCallback<T>
typealias ResponseCall<T> = ResponseCallback<T>
typealias ReviewCreateListener<T> = DataListener<T>
