package unnamed

/** The video urls that failed to play in this run, so a player can tell a bad url from a new one. */
class UrlMonitor private constructor() {
    private val failed = HashSet<String>()

    @Synchronized
    fun markFailed(url: String?) {
        if (!url.isNullOrEmpty()) failed.add(url)
    }

    @Synchronized
    fun hasFailed(url: String?): Boolean = url != null && url in failed

    companion object {
        private val INSTANCE = UrlMonitor()

        @JvmStatic
        fun getInstance(): UrlMonitor = INSTANCE
    }
}
