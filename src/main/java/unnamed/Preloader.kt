package unnamed

/**
 * A list adapter that warms items ahead of the visible range: how many items below the last
 * visible one to look at, how many to warm at a time, which items qualify, and the warm-up itself.
 */
interface Preloader {
    fun maxUnderItemNum(): Int

    fun preloadLength(): Int

    fun itemMeetConditions(position: Int): Boolean

    fun preload(position: Int)
}
