/*
 * Wraps content that lives inside a ViewPager2 and decides, on each move, whether the pager may
 * take the gesture. Touches go through dispatchTouchEvent before any child sees them: the down
 * point is recorded, each move compares the slopes, and up or cancel restores paging. It never
 * consumes an event itself, so children always get it. The viewPager field must be assigned from
 * outside, and while it is null nothing is toggled.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class PagerScrollListenerView: FrameLayout {
    var viewPager: ViewPager2? = null
    private var downXValue = 0f
    private var downYValue = 0f
    
    constructor(context: Context) : super(context)
    
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet)

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        when (event?.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downXValue = event.x
                downYValue = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                val curX = event.x
                val curY = event.y
                // Paging stays enabled only for mostly horizontal drags, where the x distance is
                // at least twice the y distance. For example, dx=30 and dy=10 gives 30 ≥ 20, which
                // enables paging, while dx=30 and dy=20 gives 30 < 40, which disables it so the
                // inner content can scroll vertically.
                if (abs(curX - downXValue) >= abs((curY - downYValue) * 2)) {
                    viewPager?.isUserInputEnabled = true
                } else {
                    viewPager?.isUserInputEnabled = false
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Re-enabling on release or cancel stops a vertical gesture from leaving the pager
                // locked for the next touch.
                viewPager?.isUserInputEnabled = true
                downXValue = 0f
                downYValue = 0f
            }
        }

        return super.dispatchTouchEvent(event)
    }
}
