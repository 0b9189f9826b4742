/*
 * Extends the Material app bar behavior so that every touch-down first halts any fling of the app
 * bar in progress. When that touch lands on the app bar's CollapsingToolbarLayout, it also calls
 * clearScrollingChildRef on a FriendlyAppBarLayout. Interception then falls through to the base
 * behavior.
 */
package com.garnenix.us.maga.ui.widget.collapsing

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.OverScroller
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import unnamed.FriendlyAppBarLayout
import unnamed.Logger3

class ScrollFriendlyAppBarLayoutBehavior : AppBarLayout.Behavior {
    /**
     * When this is true, onInterceptTouchEvent returns false for every event, yet the touch-down
     * handling still runs first.
     */
    private var interceptDisabled = false

    constructor()

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Only the first CollapsingToolbarLayout child is tested, and without one nothing is cleared;
     * coordinates must be window-relative to match getGlobalVisibleRect.
     */
    fun collapseIfTouchInside(abl: AppBarLayout, x: Int, y: Int) {
        if (abl !is FriendlyAppBarLayout) {
            return
        }
        var isTouchInside = false
        val childCount = abl.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                val child = abl.getChildAt(i)
                if (child is CollapsingToolbarLayout) {
                    val rect = Rect()
                    child.getGlobalVisibleRect(rect)
                    isTouchInside = rect.contains(x, y)
                    break
                }
            }
        }

        if (isTouchInside) {
            abl.clearScrollingChildRef()
        }
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            stopAppbarLayoutFling()
            // Event coordinates are relative to the parent, so the parent's window location is
            // added; a touch at y 50 in a parent placed at y 200 is tested at 250.
            val parentLocation = IntArray(2)
            parent.getLocationInWindow(parentLocation)
            collapseIfTouchInside(child, ev.x.toInt() + parentLocation[0], ev.y.toInt() + parentLocation[1])
        }
        if (interceptDisabled) return false
        return super.onInterceptTouchEvent(parent, child, ev)
    }

    fun stopAppbarLayoutFling() {
        try {
            // Reads by reflection the scroller field declared two classes above
            // AppBarLayout.Behavior. A missing or non-OverScroller value makes this a no-op, and
            // exceptions other than the two caught ones propagate.
            val headerScrollerField = AppBarLayout.Behavior::class.java.superclass?.superclass?.getDeclaredField("scroller")
            headerScrollerField?.isAccessible = true
            val value = headerScrollerField?.get(this)
            if (value !is OverScroller) {
                return
            }

            if (!value.isFinished) {
                value.abortAnimation()
            }
        } catch (e: NoSuchFieldException) {
            Logger3.error("FriendlyAppBarLayout", "error while stopAppbarLayoutFling", e)
        } catch (e: IllegalAccessException) {
            Logger3.error("FriendlyAppBarLayout", "error while stopAppbarLayoutFling", e)
        }
    }

}
