/*
 * Paints a text view's glyphs with a vertical gradient running from color_ff0063 at the top to the
 * main theme color at the bottom. The shader is created once, on the first draw, and put on the
 * text paint before the normal text drawing runs.
 */
package com.garnenix.us.maga.ui.widget.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garnenix.us.maga.R
import com.garnenix.us.maga.resColor

class GradientVerticalTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatTextView(context, attrs, defStyle) {
    var gradient: Shader? = null
    override fun onDraw(canvas: Canvas) {
        val height = measuredHeight.toFloat()
        // The gradient spans measuredHeight at the first draw only. If the view later grows, the
        // old span is kept and text below it clamps to the end color.
        if (gradient == null) {
            gradient = LinearGradient(
                0f,
                0f,
                0f,
                height,
                intArrayOf(resColor(R.color.color_ff0063), resColor(R.color.main_theme_color)),
                null,
                Shader.TileMode.CLAMP
            )
            paint.shader = gradient
        }
        super.onDraw(canvas)
    }
}
