package unnamed

/** Gets one page of a request: its items and whether it was an appended page, or the throwable that ended it. */
interface PageCallback<T> {
    fun onFailed(throwable: Throwable)
    fun onSuccess(list: List<T>, hasNext: Boolean)
}
