package unnamed

// Names the posts part (P09) gives to shared types.
typealias ExpandSubreviewHolderData = ExpandSubreviewItem
typealias PlayTriggerEvent = VideoPlayEvent

/** A holder that follows its item's exposure on screen and leaving the auto-play position. */
interface ItemCallbacks {
    fun onExposureChanged(position: Int, visible: Boolean) {}

    fun onPositionLeft(position: Int): Boolean = false
}
