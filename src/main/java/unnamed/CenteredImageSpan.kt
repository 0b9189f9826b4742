/*
 * An ImageSpan that centres its drawable vertically on the text line instead of sitting it on the
 * baseline, by shifting the canvas before it draws.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * ImageSpan默认基线对齐方式垂直居中的方式
 */

class CenteredImageSpan(drawable: Drawable) : ImageSpan(drawable) {

    override fun draw(
        canvas: Canvas,
        text: CharSequence?,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint
    ) {
        val drawable = drawable

        val fm = paint.fontMetrics

        // The text centre is y plus the mean of ascent (negative) and descent, minus the bounds
        // centre. For example, y 100, ascent -40, descent 10 and bounds 0..30 give 85 - 15 = 70.
        val transY =
            ((fm.ascent + y + y + fm.descent) / 2 - (drawable.bounds.bottom + drawable.bounds.top) / 2).toFloat()

        // save and restore keep this translation from carrying over to later drawing on the same
        // canvas.
        canvas.save()

        canvas.translate(x, transY)

        drawable.draw(canvas)

        canvas.restore()
    }
}
