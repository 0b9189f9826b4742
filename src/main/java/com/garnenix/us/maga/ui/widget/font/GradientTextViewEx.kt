/*
 * Text view that paints its glyphs with a two-colour linear gradient taken from XML attributes.
 * The init block reads the two colours, the direction and an optional bold or thin typeface. On
 * the first draw, onDraw builds the shader from the measured size and attaches it to the text
 * paint, then lets the normal text drawing run.
 */
package com.garnenix.us.maga.ui.widget.font

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.garnenix.us.maga.R
import unnamed.FontProvider

class GradientTextViewEx @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AppCompatTextView(context, attrs, defStyle) {
    var startColor: Int = 0
    var endColor: Int = 0
    /**
     * Any value other than exactly "vertical" makes onDraw run the gradient horizontally.
     */
    var orientation: String = "vertical"
    private var shader: Shader? = null

    init {
        // The numeric indexes point into the R.styleable.GradientTextViewEx array; both colours
        // fall back to R.color.primary when unset.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientTextViewEx)
        startColor =
            typedArray.getColor(2, context.resources.getColor(R.color.primary))
        endColor =
            typedArray.getColor(0, context.resources.getColor(R.color.primary))
        orientation = typedArray.getString(1) ?: "vertical"
        val fontTypeface = typedArray.getString(3) ?: ""
        // Only "bold" and "thin" change the typeface; any other value, including a missing
        // attribute, keeps the inherited one.
        when (fontTypeface) {
            "bold" -> typeface = FontProvider.getBoldTypeface()
            "thin" -> typeface = FontProvider.getThinTypeface()
        }
        includeFontPadding = false
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        val endRefX = measuredWidth.toFloat()
        val endRefY = measuredHeight.toFloat()

        val isVertical = orientation == "vertical"

        // The shader is built once, from the measured size at the first draw. For example, a
        // 200×40 view gives a vertical gradient from y=0 to y=40, or a horizontal one from x=0 to
        // x=200.
        if (shader == null) {
            shader = LinearGradient(
                0f,
                0f,
                if (isVertical) 0f else endRefX,
                if (isVertical) endRefY else 0f,
                intArrayOf(startColor, endColor),
                null,
                Shader.TileMode.CLAMP
            )

            paint.shader = shader
        }

        super.onDraw(canvas)
    }
}
