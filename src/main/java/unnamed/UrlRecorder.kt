package unnamed

/** The last request URLs, newest last, for the debug and feedback pages. */
object UrlRecorder {
    private const val MAX = 100
    private val urls = ArrayDeque<String>()

    @Synchronized
    fun record(url: String) {
        if (urls.size >= MAX) {
            urls.removeFirst()
        }
        urls.addLast(url)
    }
}
