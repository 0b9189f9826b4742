package unnamed

/**
 * Receives what a feed load gives: a page of items ([onSuccess], appended when isLoadMore), the
 * cached items with the position to restore ([cached]), or the error.
 */
interface FeedLoadListener<T> {
    fun onSuccess(data: List<T>, isLoadMore: Boolean)

    fun onError(throwable: Throwable)

    fun cached(position: Int, wantedData: List<T>)

    // The view model's names of the same calls.
    fun onData(data: List<T>, isLoadMore: Boolean) = onSuccess(data, isLoadMore)

    fun onCache(position: Int, data: List<T>) = cached(position, data)
}

/** The index view model's name of the same listener. */
typealias ListCallback<T> = FeedLoadListener<T>
