/*
 * A ViewPager that can be set to swallow every touch, and that otherwise passes touches to the
 * stock pager, logging any exception it throws and reporting the event as not handled.
 */
package com.garnenix.us.maga.ui.widget.viewpager2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class TouchSafeViewPager(
    context: Context, attrs: AttributeSet?
) : ViewPager(context, attrs) {

    /**
     * When true, both overrides return true without calling the pager, so child views get no
     * touches and no page dragging happens.
     */
    var slide: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return if (slide) {
            true
        } else {
            try {
                super.onInterceptTouchEvent(ev)
            } catch (e: Throwable) {
                e.printStackTrace()
                false
            }
        }
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return if (slide) {
            true
        } else {
            try {
                super.onTouchEvent(ev)
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
                false
            }
        }
    }
}
