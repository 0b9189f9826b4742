/*
 * Scrolls a vertical scroll container so that a descendant view's top edge lines up just under the
 * container's top padding. The three extra entry points forward their arguments to scrollToView
 * unchanged.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView

/** Scrolls a ScrollView or NestedScrollView so that one of its descendants shows. */
object ScrollHelper {
    @JvmStatic
    @JvmOverloads
    fun scrollToView(scrollView: ViewGroup?, child: View?, smooth: Boolean = false) {
        if (scrollView == null || child == null) return
        // Posting runs the work on the UI thread after the current pass instead of at call time,
        // when newly added children may not be laid out yet.
        scrollView.post {
            val rect = Rect()
            child.getDrawingRect(rect)
            scrollView.offsetDescendantRectToMyCoords(child, rect)
            // Example: a child whose top is at 300 in the container's coordinates, with paddingTop
            // 16, gives y = 284; a negative result is clamped to 0.
            val y = (rect.top - scrollView.paddingTop).coerceAtLeast(0)
            when (scrollView) {
                is NestedScrollView -> if (smooth) scrollView.smoothScrollTo(0, y) else scrollView.scrollTo(0, y)
                is ScrollView -> if (smooth) scrollView.smoothScrollTo(0, y) else scrollView.scrollTo(0, y)
                else -> scrollView.scrollTo(0, y)
            }
        }
    }

    @JvmStatic @JvmOverloads fun scrollIntoView(scrollView: ViewGroup?, child: View?, smooth: Boolean = false) = scrollToView(scrollView, child, smooth)
    @JvmStatic @JvmOverloads fun scrollToChild(scrollView: ViewGroup?, child: View?, smooth: Boolean = false) = scrollToView(scrollView, child, smooth)
    @JvmStatic @JvmOverloads fun scrollToFocusView(scrollView: ViewGroup?, child: View?, smooth: Boolean = false) = scrollToView(scrollView, child, smooth)
}
