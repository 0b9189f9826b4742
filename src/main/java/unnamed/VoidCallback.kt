package unnamed

/** Hears that a request without an answer body completed, or the throwable that ended it. */
interface VoidCallback {
    fun call()
    fun error(throwable: Throwable)
}
