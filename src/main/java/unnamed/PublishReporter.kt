package unnamed

/** Stat of a post being published from the publisher, with where a shared post came from. */
object PublishReporter {
    fun report(page: String, shareFrom: String? = null) {
        val params = HashMap<String, Any>()
        if (!shareFrom.isNullOrEmpty()) params["share_from"] = shareFrom
        TrackerHelper.trackEvent("publish", "post", null, page, null, params)
    }
}
