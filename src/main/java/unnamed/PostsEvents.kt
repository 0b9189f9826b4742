package unnamed

/** A video in the post detail played to its end. */
class VideoCompleteEvent

/** A review was deleted; [payload] is the deleted review's data, [source] the screen it came from. */
class ReviewDeleteEvent(val payload: Any? = null, val source: String? = null)

/** The back key was pressed on a screen that listens for it. */
class BackEvent
