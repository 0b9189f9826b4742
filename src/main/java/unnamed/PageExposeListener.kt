package unnamed

/**
 * A holder of a paged list told when its page is shown ([onExposed]) and when it is left
 * ([onPageHidden]); [isFullScreen] pages fill the whole list.
 */
interface PageExposeListener {
    fun isFullScreen(): Boolean = false

    fun onExposed(position: Int): Boolean

    fun onPageHidden(position: Int): Boolean
}
