package unnamed

/** A video in the post detail played to its end. */
class VideoCompleteEvent

/** A review was deleted; [payload] is the deleted review's data, [source] the screen it came from. */
class ReviewDeleteEvent(val payload: Any? = null, val source: String? = null, private val position: Int = -1) {
    /** The deleted review's place in the list, -1 when not known. */
    fun position(): Int = position
}

