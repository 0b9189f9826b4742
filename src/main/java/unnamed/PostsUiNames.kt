package unnamed

// Names the posts part gives to shared types.
typealias ExpandSubreviewHolderData = ExpandSubreviewItem
typealias PlayTriggerEvent = VideoPlayEvent

/** A holder that follows its item's exposure on screen and leaving the auto-play position. */
interface ItemCallbacks {
    fun onExposureChanged(position: Int, visible: Boolean) {}

    fun onPositionLeft(position: Int): Boolean = false

    /** The video rows of the detail pages: whether they may be swiped, are valid, and load. */
    fun isSwipeEnabled(): Boolean = false

    fun isPositionValid(position: Int): Boolean = true

    fun onPositionLoaded(position: Int) {}
}

/** The review input reads the picked items through the same helper. */
typealias MatisseResultHelper = MatisseResults

/** The detail page's names for the "more replies" row and the end-of-list row. */
typealias ExpandItem = ExpandSubreviewItem
typealias NoMoreFooter = NoMoreData

/** The draft being published that the type-16 tab event carries. */
typealias LitePostEditInfo = DraftTask

/** The comment page's name for the same draft. */
typealias SendImage = DraftTask

/** The post page starts the login for a result, and shows a failed result, under these names. */
typealias ActivityResults = ResultLauncher
typealias DefaultResultErrorHandler = com.garnenix.us.maga.ui.story.page.ActivityResultErrorHandler
