package unnamed

/** Gets the answer of one request, or the throwable that ended it. */
interface ResponseCallback<T> {
    fun call(t: T)
    fun error(throwable: Throwable)
}
