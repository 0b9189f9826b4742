/*
 * Draws text in a heavier weight by giving the glyphs a thin outline stroke on top of their fill.
 */
package com.garnenix.us.maga.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MediumBoldTextView : AppCompatTextView {
    val DEFAULT_STROKE_WIDTH = 0.7f

    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * The paint is changed before super.onDraw, so the 0.7px stroke and fill-and-stroke style
     * apply on every draw pass.
     */
    override fun onDraw(canvas: Canvas?) {
        val paint = this.paint
        paint.strokeWidth = DEFAULT_STROKE_WIDTH
        paint.style = Paint.Style.FILL_AND_STROKE
        super.onDraw(canvas)
    }
}
