package unnamed

import android.view.View

/**
 * A list row whose exposure is tracked: whether it may report and be counted as exposed, what
 * view is measured, and the callbacks for visibility, exposure and recycling.
 */
interface ExposureHolder {
    fun canReport(): Boolean

    fun canExpose(ratio: Int): Boolean

    fun onVisibilityChanged(visibility: Int, visible: Boolean)

    fun getExposureView(): View

    fun onRecycled(position: Int): Boolean

    fun onExposed(ratio: Int)
}
