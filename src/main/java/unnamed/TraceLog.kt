package unnamed

/** The detail page's trace log: tagged lines at info and debug level. */
object TraceLog {
    fun i(tag: String, msg: String) = Logger.info(tag, msg)

    fun d(tag: String, msg: String) = Logger.debug(tag, msg)
}
