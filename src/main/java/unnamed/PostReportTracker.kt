package unnamed

/**
 * Per page reporter of post exposure: a page registers its tracker under its name, rows report the
 * post ids they show. Each post id is reported once per tracker.
 */
class PostReportTracker(private val onReport: (Long) -> Unit) {
    private val reported = HashSet<Long>()

    fun report(postId: Long) {
        if (reported.add(postId)) onReport(postId)
    }

    companion object {
        private val trackers = HashMap<String, PostReportTracker>()

        fun register(pageName: String, tracker: PostReportTracker) {
            trackers[pageName] = tracker
        }

        fun unregister(pageName: String) {
            trackers.remove(pageName)
        }

        fun forPage(pageName: String?): PostReportTracker? = pageName?.let { trackers[it] }
    }
}
