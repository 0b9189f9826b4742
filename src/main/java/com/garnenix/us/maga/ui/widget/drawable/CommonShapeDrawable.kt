package com.garnenix.us.maga.ui.widget.drawable

import android.graphics.drawable.GradientDrawable

/**
 * A rounded rectangle background: fill colour, corner radius (px), and an optional stroke of a
 * width (px) and colour. Built with [Builder]; each setter has its short and its set- name.
 */
class CommonShapeDrawable private constructor(builder: Builder) : GradientDrawable() {

    init {
        shape = RECTANGLE
        setColor(builder.color)
        cornerRadius = builder.radius.toFloat()
        if (builder.strokeWidth > 0f) {
            setStroke(builder.strokeWidth.toInt().coerceAtLeast(1), builder.strokeColor)
        }
        // A drawable built disabled is drawn at half opacity.
        alpha = if (builder.enabled) 255 else 128
    }

    class Builder {
        internal var color: Int = 0
        internal var radius: Int = 0
        internal var strokeWidth: Float = 0f
        internal var strokeColor: Int = 0
        internal var enabled: Boolean = true

        fun color(color: Int) = apply { this.color = color }
        fun setColor(color: Int) = color(color)
        fun solidColor(color: Int) = color(color)

        fun cornerRadius(radius: Int) = apply { this.radius = radius }
        fun setCornerRadius(radius: Int) = cornerRadius(radius)
        fun setRadius(radius: Int) = cornerRadius(radius)

        fun strokeWidth(width: Float) = apply { this.strokeWidth = width }
        fun setStrokeWidth(width: Float) = strokeWidth(width)

        fun strokeColor(color: Int) = apply { this.strokeColor = color }
        fun setStrokeColor(color: Int) = strokeColor(color)

        fun enabled(enabled: Boolean) = apply { this.enabled = enabled }

        fun build(): CommonShapeDrawable = CommonShapeDrawable(this)
    }
}
