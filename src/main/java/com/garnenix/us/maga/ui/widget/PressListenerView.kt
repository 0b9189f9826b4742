/*
 * Reports press and release to an OnPressListener while still dispatching every touch to the
 * children first.
 */
package com.garnenix.us.maga.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.OnPressListener

@SuppressLint("ClickableViewAccessibility")
class PressListenerView : FrameLayout {
    constructor(context: Context) : super(context) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    ) {
    }

    var onPressListener: OnPressListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Super dispatch runs before the listener, so children handle the event even when the
        // listener's result replaces the return value.
        val superResult = super.dispatchTouchEvent(ev)
        try {
            if (onPressListener == null) return superResult
            when (ev?.action) {
                // On ACTION_DOWN the listener's result becomes the return value, and a false there
                // tells the parent this view does not want the rest of the gesture. Any exception
                // from the listener falls back to the super result.
                MotionEvent.ACTION_DOWN -> return onPressListener!!.onPress()
                MotionEvent.ACTION_UP -> return onPressListener!!.onRelease()
                else -> return superResult
            }
        } catch (e: Exception) {
            return superResult
        }
    }
}
