/*
 * Draws outlined text by rendering the same text twice. The first pass strokes the glyphs in
 * strokeColor at strokeWidth, and the second fills them in the original text color on top.
 */
package com.garnenix.us.maga.ui.widget.stoketext

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.resColor

class StrokeTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {
    @ColorInt
    var strokeColor: Int = resColor(R.color.color_b34d6e)
        set(value) {
            // Both setters invalidate, so a changed color or width shows up on the next draw.
            field = value
            invalidate()
        }
    var strokeWidth: Float = 4f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // 保存原来的文字颜色
        val paint = paint
        val originalTextColor = currentTextColor
        // 绘制描边
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth
        // The stroke is centered on the glyph outline, so the later fill covers its inner half; a
        // width of 4 px leaves about 2 px visible outside.
        setTextColor(strokeColor)
        super.onDraw(canvas)
        // 绘制文本
        paint.style = Paint.Style.FILL
        // Restoring FILL and the saved color leaves the paint as it was for the next frame and for
        // currentTextColor readers.
        setTextColor(originalTextColor)
        super.onDraw(canvas)
    }
}
