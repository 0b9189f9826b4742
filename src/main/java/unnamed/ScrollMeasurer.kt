package unnamed

/** Says how far the content view with the given id scrolls when a panel or the keyboard shows. */
interface ScrollMeasurer {
    fun getScrollDistance(defaultDistance: Int): Int
    fun getScrollViewId(): Int
}
