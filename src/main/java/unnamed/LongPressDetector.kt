package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A frame that reports a long press while the finger stays down and its release when the finger
 * lifts. Taps and moves reach the children as usual.
 */
class LongPressDetector @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface LongPressListener {
        fun onLongPress()
        fun onLongPressRelease()
    }

    private var listener: LongPressListener? = null
    private var pressed = false
    private val longPress = Runnable {
        pressed = true
        listener?.onLongPress()
    }

    fun setOnLongPressListener(listener: LongPressListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> postDelayed(longPress, ViewConfiguration.getLongPressTimeout().toLong())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_POINTER_DOWN -> {
                removeCallbacks(longPress)
                if (pressed) {
                    pressed = false
                    listener?.onLongPressRelease()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
