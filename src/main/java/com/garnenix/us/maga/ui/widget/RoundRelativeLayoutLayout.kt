/*
 * Clips everything this RelativeLayout draws, its background and its children alike, to a rounded
 * rectangle. With a radius of 0 or less it draws like a plain RelativeLayout.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.RelativeLayout
import com.garnenix.us.maga.R

/** A RelativeLayout whose content is clipped to rounded corners, radius as in [RadiusLayout]. */
class RoundRelativeLayoutLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private val radius: Float
    private val path = Path()

    init {
        val array = context.obtainStyledAttributes(attrs, R.styleable.RadiusLayout)
        // Index 0 is the styleable's first attribute; when it is absent the radius is 0 and
        // nothing is clipped.
        radius = array.getDimension(0, 0f)
        array.recycle()
        // A layout that will not draw skips draw(Canvas), so without this line the clip below
        // would never run.
        if (radius > 0) setWillNotDraw(false)
    }

    override fun draw(canvas: Canvas) {
        if (radius > 0) {
            path.reset()
            // The rectangle is rebuilt on each draw so it follows the current size; for example,
            // at 200x100 with radius 16, each corner is rounded by 16 px.
            path.addRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), radius, radius, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.draw(canvas)
    }
}
