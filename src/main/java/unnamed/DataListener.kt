package unnamed

/** Gets the items a request produced ([cache] when they come from a cache), or its error. */
interface DataListener<T> {
    fun call(beans: List<T>, cache: Boolean)
    fun error(throwable: Throwable)
}
