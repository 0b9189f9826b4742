/*
 * Clips the layout and its children to a rounded rectangle. The radius comes from the first
 * RadiusLayout styleable attribute and can be changed later with setRadius.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.garnenix.us.maga.R

class RadiusLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Drawing is clipped only while path is non-null, which happens when radius is above 0.
     */
    private var radius: Float
    var path: Path? = null

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RadiusLayout)
        radius = array.getDimension(0, 0f)
        array.recycle()

        if (radius > 0) {
            path = Path()
            // FrameLayout skips draw by default, so this call is needed for draw to run and apply
            // the clip.
            setWillNotDraw(false)
        }
    }

    /** Sets the corner radius in pixels; 0 stops the clipping. */
    fun setRadius(radius: Float) {
        this.radius = radius
        if (radius > 0 && path == null) {
            path = Path()
            setWillNotDraw(false)
        } else if (radius <= 0) {
            // With no path, draw skips every clip step. For example, setRadius(0f) after 12f
            // restores square corners on the next invalidate.
            path = null
        }
        invalidate()
    }

    override fun draw(canvas: Canvas?) {
        // Rebuild the clip shape for the current size instead of accumulating shapes
        path?.reset()
        // The rectangle uses the measured size, so a 200x100 view with radius 12 clips to a
        // 200x100 shape with 12px corners.
        path?.addRoundRect(RectF(0f, 0f, this.measuredWidth.toFloat(), this.measuredHeight.toFloat()), radius, radius, Path.Direction.CW)
        path?.let { canvas?.clipPath(it) }
        super.draw(canvas)
    }
}
