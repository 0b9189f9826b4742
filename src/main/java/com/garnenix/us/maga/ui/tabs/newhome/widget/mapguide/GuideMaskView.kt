/*
 * Dims the whole view with a translucent mask and cuts rounded transparent holes in it. Every
 * public entry point ends in addHole, which stores the rectangle and the shared radius and
 * requests a redraw that onDraw carries out.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.mapguide

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes

class GuideMaskView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 遮罩画笔
    private val maskPaint = Paint().apply {
        color = getColorRes(R.color.black_80)
        isAntiAlias = true
    }
    private val clearPaint = Paint().apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }

    /**
     * 24dp in pixels, truncated to a whole number; density 2.75 gives 66f.
     */
    private var cornerRadius: Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        24f,
        Resources.getSystem().displayMetrics
    ).toInt().toFloat()
    // 需要镂空的区域（px）
    private val holeRects = mutableListOf<RectF>()

    init {
        // 使用硬件图层绘制
        setLayerType(LAYER_TYPE_HARDWARE, null)
    }

    fun drawHole(rect: RectF, radius: Float) = addHole(rect, radius)

    fun setSpotlight(rect: RectF, radius: Float) = addHole(rect, radius)

    fun addHighlight(rect: RectF) = addHole(rect, cornerRadius)

    fun setHighlightRect(rect: RectF) = addHole(rect, cornerRadius)

    fun addHole(rect: RectF, radius: Float) {
        // All holes share this one radius, so each call also changes the corners of every earlier
        // hole. The list keeps the caller's RectF object itself, so later edits to it show on the
        // next draw.
        cornerRadius = radius
        holeRects.add(rect)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Clearing inside this offscreen layer erases only the mask, letting the content beneath
        // show once restoreToCount composites it.
        val count = canvas.saveLayer(null, null)
        // 画一层遮罩
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), maskPaint)
        for (i in 0 until holeRects.size) {
            // 清除
            canvas.drawRoundRect(holeRects.get(i), cornerRadius, cornerRadius, clearPaint)
        }
        canvas.restoreToCount(count)
    }

}
