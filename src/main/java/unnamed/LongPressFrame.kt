package unnamed

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * A frame that keeps its content at an aspect ratio and reports a held press. Resize mode 1 keeps
 * the measured width and derives the height, 2 keeps the height and derives the width, any other
 * mode fits the ratio inside the measured box. A ratio of 0 or less leaves the size as measured.
 */
class LongPressFrame @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    interface Listener {
        fun onLongPressStart()

        fun onLongPressEnd()
    }

    private var aspectRatio = 0f
    private var resizeMode = 0
    private var listener: Listener? = null
    private var pressing = false
    private val startPress = Runnable {
        pressing = true
        listener?.onLongPressStart()
    }

    fun setAspectRatio(ratio: Float) {
        if (aspectRatio != ratio) {
            aspectRatio = ratio
            requestLayout()
        }
    }

    fun setResizeMode(mode: Int) {
        if (resizeMode != mode) {
            resizeMode = mode
            requestLayout()
        }
    }

    fun setOnLongPressListener(listener: Listener?) {
        this.listener = listener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        if (aspectRatio <= 0f) return
        var width = measuredWidth
        var height = measuredHeight
        when (resizeMode) {
            1 -> height = (width / aspectRatio).toInt()
            2 -> width = (height * aspectRatio).toInt()
            else -> if (height > 0 && width.toFloat() / height > aspectRatio) {
                width = (height * aspectRatio).toInt()
            } else {
                height = (width / aspectRatio).toInt()
            }
        }
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        )
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (listener != null) {
            when (ev.actionMasked) {
                MotionEvent.ACTION_DOWN -> postDelayed(startPress, ViewConfiguration.getLongPressTimeout().toLong())
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    removeCallbacks(startPress)
                    if (pressing) {
                        pressing = false
                        listener?.onLongPressEnd()
                        // A held press is not also a click.
                        ev.action = MotionEvent.ACTION_CANCEL
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
