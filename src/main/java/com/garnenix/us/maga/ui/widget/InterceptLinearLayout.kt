/*
 * Detects a quick tap on the whole layout at dispatch time, before the children see the event. It
 * reports the tap to a separately set listener and still passes every event on through normal
 * dispatch.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.LinearLayout
import java.util.Calendar
import kotlin.math.abs

class InterceptLinearLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Longest press, in milliseconds, still treated as a tap.
     */
    private val clickSlop = 200
    private var downTime: Long = 0L
    private var downY = 0F
    private var downX = 0F
    private var clickListener: OnClickListener? = null
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downTime = Calendar.getInstance().timeInMillis
                downY = event.y
                downX = event.x
            }
            MotionEvent.ACTION_UP -> {
                val upTime = Calendar.getInstance().timeInMillis
                val deltaTime = upTime - downTime
                val deltaX = abs(event.x - downX)
                val deltaY = abs(event.y - downY)
                // A 150 ms press that moves 12 px horizontally is not reported, since each axis
                // must move less than 10 px.
                if (deltaTime < clickSlop && deltaX < 10 && deltaY < 10) {
                    clickListener?.onClick(this)
                }
            }
        }
        // Dispatch always continues, so the children still handle their own clicks.
        return super.dispatchTouchEvent(event)
    }

    fun setDispatchClickListener(clickListener: OnClickListener) {
        this.clickListener = clickListener
    }
}
