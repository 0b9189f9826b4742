/*
 * Hosts one navigator view that fills the frame, and passes the pager's scroll, selection and
 * scroll-state callbacks on to it. setNavigator has to come first, because each relay does nothing
 * while no navigator is set.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds a [CommonNavigator] and passes the pager's scroll and selection on to it. */
class MagicIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private var navigator: CommonNavigator? = null

    fun setNavigator(navigator: CommonNavigator) {
        this.navigator = navigator
        // Clears the earlier navigator's view, so a second call leaves only the new one in the
        // frame.
        removeAllViews()
        addView(navigator, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        navigator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    fun onPageSelected(position: Int) {
        navigator?.onPageSelected(position)
    }

    fun onPageScrollStateChanged(state: Int) {
        navigator?.onPageScrollStateChanged(state)
    }
}
