package unnamed

/** A [DataListener] for a page of sub-reviews, under the names the expand row implements. */
interface SubreviewLoadCallback<T> : DataListener<T> {
    fun onLoadSuccess(list: List<T>, fromCache: Boolean)

    fun onLoadFailed(error: Throwable)

    override fun call(beans: List<T>, cache: Boolean) = onLoadSuccess(beans, cache)

    override fun error(throwable: Throwable) = onLoadFailed(throwable)
}
