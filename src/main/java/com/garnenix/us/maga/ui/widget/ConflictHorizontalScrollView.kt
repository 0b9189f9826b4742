/*
 * Lets a horizontal scroller sit inside a parent that also scrolls by deciding, for each gesture,
 * which of the two handles it. On press it stops the parent from intercepting. Once movement
 * passes the system touch slop, a mostly horizontal drag is claimed here and a vertical one is
 * released to the parent.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.HorizontalScrollView

class ConflictHorizontalScrollView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        HorizontalScrollView(context, attrs, defStyleAttr) {
    private var downX = 0f
    private var downY = 0f
    private val touchSlop: Int
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                parent.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = Math.abs(x - downX)
                val dy = Math.abs(y - downY)
                // Example with a slop of 16 px: dx 30 and dy 10 intercepts here, while dx 10 and
                // dy 30 hands the gesture back to the parent.
                if (dx > touchSlop && dx > dy) {
                    parent.requestDisallowInterceptTouchEvent(true)
                    return true
                } else if (dy > touchSlop) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }

    init {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }
}
