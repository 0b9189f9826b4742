package unnamed

/** Receives the pages a request produces ([refresh] when they replace what is shown), or its error. */
interface Emitter<T> {
    fun emit(list: List<T>, refresh: Boolean)

    fun onError(throwable: Throwable)
}
