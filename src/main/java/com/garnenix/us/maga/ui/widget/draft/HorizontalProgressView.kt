/*
 * Draws progress as a rounded rectangle anchored at the top-left, whose width is the progress
 * fraction of the view width and whose height is cornerRadius.
 */
package com.garnenix.us.maga.ui.widget.draft

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.garnenix.us.maga.UiConfig
import unnamed.ColorResolver
import kotlin.math.roundToInt

class HorizontalProgressView : View {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        this.color = ColorResolver.getColor(context, 2131099720)
    }

    private var progress = 0f
    private val cornerRadius = UiConfig.dpToPx(4f)

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn at 0 or below. setProgress(40) on a 300px-wide view gives 0.4 and a
        // 120px bar, with 3dp corner radii taken from the system display metrics.
        if (progress > 0f) {
            canvas.drawRoundRect(0f, 0f, (width * progress).roundToInt().toFloat(),  cornerRadius,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics),
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3f, Resources.getSystem().displayMetrics),
                    paint)
        }
    }

    fun setProgress(i: Int) {
        progress = i / 100f
        // postInvalidate lets progress be set from a background thread.
        postInvalidate()
    }
}
