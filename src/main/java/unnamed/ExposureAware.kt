package unnamed

import android.view.View

/**
 * A list holder told by [AutoPositionDispatcher] when it comes into view ([onExposure] true) or
 * leaves it, and when the list resets ([onPositionReset]).
 */
interface ExposureAware {
    fun isExposureIgnored(): Boolean = false

    fun isPositionIgnored(position: Int): Boolean = false

    fun isPositionTrackable(position: Int): Boolean = true

    /** The view whose visible share decides the exposure; null means the whole item. */
    fun getExposureView(): View? = null

    fun onExposure(position: Int, isExposure: Boolean) {}

    fun onPositionReset(position: Int) {}
}
