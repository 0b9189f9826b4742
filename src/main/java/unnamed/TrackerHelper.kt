package unnamed

/**
 * Stat events with their page fields: the caller's params plus cur_page and from_page, sent
 * through EventTracker.
 */
object TrackerHelper {

    private val keys = ArrayList<String>()

    /** The event keys the tracker is set up for (AnalyticDelegate gives "notification"). */
    fun setKeys(keys: List<String>) {
        this.keys.clear()
        this.keys.addAll(keys)
    }

    fun trackEvent(
        eventName: String?,
        eventTag: String?,
        eventValue: String?,
        pageName: String?,
        fromPageName: String?,
        map: Map<String, Any>?
    ) {
        val params = HashMap<String, Any?>()
        map?.let { params.putAll(it) }
        params["cur_page"] = pageName
        params["from_page"] = fromPageName
        EventTracker.track(eventName, eventTag, eventValue, params)
    }

    /** An event without page fields; the context is not needed to send it. */
    fun trackEvent(context: android.content.Context?, eventName: String?, eventTag: String?, eventValue: String?, map: Map<String, Any>?) =
        EventTracker.track(eventName, eventTag, eventValue, map)

    /** An event with a result and an extension field, as the post record reports it. */
    fun track(event: String?, target: String?, extra: String?, result: String?, ext: String?, params: Any?) =
        EventTracker.track(event, target, extra, result, ext, params)

    fun report(eventName: String?, eventTag: String?, eventValue: String?, pageName: String?, fromPageName: String?, map: Map<String, Any>?) =
        trackEvent(eventName, eventTag, eventValue, pageName, fromPageName, map)

    fun event(eventName: String?, eventTag: String?, eventValue: String?, pageName: String?, fromPageName: String?, map: Map<String, Any>?) =
        trackEvent(eventName, eventTag, eventValue, pageName, fromPageName, map)
}
