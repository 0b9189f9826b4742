/*
 * Draws its text in FontProvider's bold typeface, filled with a two-colour horizontal
 * LinearGradient that runs from the left edge to the measured width. The shader is set on the text
 * paint before the normal TextView drawing runs.
 */
package com.garnenix.us.maga.ui.widget.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import unnamed.FontProvider

class GradientTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    AppCompatTextView(context, attrs, defStyle) {
    private var shader: Shader? = null

    init {
        typeface = FontProvider.getBoldTypeface()
    }

    override fun onDraw(canvas: Canvas) {
        val width = measuredWidth.toFloat()
        // The gradient spans the measured width and is built once on first draw
        if (shader == null) {
            shader = LinearGradient(
                0f,
                0f,
                width,
                0f,
                intArrayOf(0xFFFF94CD.toInt(), 0xFFF0C8FF.toInt()), null, Shader.TileMode.CLAMP
            )
            paint.shader = shader
        }
        super.onDraw(canvas)
    }
}
