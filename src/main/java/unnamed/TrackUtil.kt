package unnamed

/** A click of the named element, reported to analytics. */
object TrackUtil {
    fun track(element: String) = EventTracker.track("click", null, element)
}
