/*
 * Widens an image span by horizontal margins and draws its drawable shifted right, inside a
 * narrowed line box.
 */
package unnamed

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ImageSpan

/** An image span that keeps the given margins around its drawable. */
class MarginImageSpan(context: Context, resourceId: Int) : ImageSpan(context, resourceId) {
    private var left = 0
    private var top = 0
    private var right = 0
    private var bottom = 0

    fun setMargins(left: Int, top: Int, right: Int, bottom: Int) {
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom
    }

    /**
     * The width grows by left plus right: a 40px drawable with margins 4 and 6 takes 50px.
     */
    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int =
        super.getSize(paint, text, start, end, fm) + left + right

    override fun draw(canvas: Canvas, text: CharSequence?, start: Int, end: Int, x: Float, top: Int, y: Int, bottom: Int, paint: Paint) {
        // The parameters top and bottom shadow the fields, so this.top and this.bottom narrow the
        // box passed to super.
        super.draw(canvas, text, start, end, x + left, top + this.top, y, bottom - this.bottom, paint)
    }
}
