package unnamed

/** Names of objects for debug strings. */
object Debug {
    fun classSimpleName(any: Any): String = any::class.java.simpleName
}
