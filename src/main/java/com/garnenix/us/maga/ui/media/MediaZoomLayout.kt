package com.garnenix.us.maga.ui.media

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * The page frame of the media viewer: the content grows out of the thumbnail's screen rect on enter
 * ([enter]) and shrinks back into it on exit ([exit]); a vertical drag moves and shrinks the content
 * and fades the viewer, and a drag past the dismiss percent of the height leaves the viewer.
 */
class MediaZoomLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /** Told of the viewer background's alpha (0..1) while the content moves. */
    interface OnTransformListener {
        fun onTransform(alpha: Float)
    }

    /** Told when the content has left the screen: the viewer closes. */
    interface OnDraggedListener {
        fun onDragged()
    }

    private var contentView: View? = null
    private val thumbRect = Rect()
    private var ratio = 9 / 16f
    private var dragEnable = false
    private var dismissPercent = 0.15f
    private var transformListener: OnTransformListener? = null
    private var draggedListener: OnDraggedListener? = null
    private var entered = false
    private var animating = false

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setContentView(view: View) {
        contentView = view
    }

    fun setThumbRect(rect: Rect?) {
        thumbRect.set(rect ?: Rect())
    }

    fun setWidthAndHeightRatio(ratio: Float) {
        this.ratio = ratio
    }

    fun setDragEnable(enable: Boolean) {
        dragEnable = enable
    }

    fun setUpDismissPercent(percent: Float) {
        dismissPercent = percent
    }

    fun setOnTransformListener(listener: OnTransformListener?) {
        transformListener = listener
    }

    fun setOnDraggedListener(listener: OnDraggedListener?) {
        draggedListener = listener
    }

    /** Runs once: from the thumbnail's rect to full screen. An empty rect just shows the content. */
    fun enter() {
        if (entered) return
        entered = true
        val content = contentView ?: return
        if (thumbRect.isEmpty || width == 0) {
            transformListener?.onTransform(1f)
            return
        }
        val start = startTransform()
        animate(start[0], start[1], start[2], 1f, 0f, 0f, 0f, 1f, null)
        content.visibility = View.VISIBLE
    }

    /** Back into the thumbnail's rect (or fading down when there is none), then the viewer closes. */
    fun exit() {
        val content = contentView
        if (content == null || animating) {
            draggedListener?.onDragged()
            return
        }
        val end = if (thumbRect.isEmpty || width == 0) floatArrayOf(content.scaleX, content.translationX, height.toFloat())
        else startTransform()
        animate(content.scaleX, content.translationX, content.translationY, end[0], end[1], end[2],
            alphaOf(content), 0f) { draggedListener?.onDragged() }
    }

    /** scale, translationX, translationY that put the shown content (at [ratio]) over the thumb rect. */
    private fun startTransform(): FloatArray {
        val shownHeight = min(height.toFloat(), width / ratio)
        val scale = max(thumbRect.width().toFloat() / width, 0.01f)
        val location = IntArray(2)
        getLocationOnScreen(location)
        val tx = thumbRect.centerX() - location[0] - width / 2f
        val ty = thumbRect.centerY() - location[1] - height / 2f
        return floatArrayOf(min(scale, thumbRect.height() / max(shownHeight, 1f)).coerceAtLeast(0.01f), tx, ty)
    }

    private fun alphaOf(content: View): Float =
        1f - min(1f, abs(content.translationY) / max(height.toFloat(), 1f))

    private fun animate(
        s0: Float, x0: Float, y0: Float, s1: Float, x1: Float, y1: Float,
        a0: Float, a1: Float, end: (() -> Unit)?
    ) {
        val content = contentView ?: return
        animating = true
        ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 250
            addUpdateListener {
                val f = it.animatedValue as Float
                val s = s0 + (s1 - s0) * f
                content.scaleX = s
                content.scaleY = s
                content.translationX = x0 + (x1 - x0) * f
                content.translationY = y0 + (y1 - y0) * f
                transformListener?.onTransform(a0 + (a1 - a0) * f)
                if (f >= 1f) {
                    animating = false
                    end?.invoke()
                }
            }
            start()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!dragEnable || animating) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                downY = ev.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.rawY - downY
                // Only a single finger moving mostly down starts a drag; pinches go to the content.
                if (ev.pointerCount == 1 && dy > touchSlop && dy > abs(ev.rawX - downX)) {
                    dragging = true
                    return true
                }
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!dragging) return super.onTouchEvent(event)
        val content = contentView ?: return false
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                val dy = max(0f, event.rawY - downY)
                val dx = event.rawX - downX
                val scale = 1f - min(0.5f, dy / max(height.toFloat(), 1f))
                content.translationX = dx
                content.translationY = dy
                content.scaleX = scale
                content.scaleY = scale
                transformListener?.onTransform(alphaOf(content))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (content.translationY > height * dismissPercent) {
                    exit()
                } else {
                    animate(content.scaleX, content.translationX, content.translationY, 1f, 0f, 0f,
                        alphaOf(content), 1f, null)
                }
            }
        }
        return true
    }
}
