/*
 * Fills its bounds with the given LinearGradient, set as the shader of one anti-aliased Paint.
 * Alpha and color filter go to that Paint, and the drawable always reports translucent opacity.
 */
package cn.melbezo.frodo.ktx

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

class GradientDrawable2(gradient: LinearGradient) : Drawable() {

    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        shader = gradient
    }

    override fun draw(canvas: Canvas) {
        // The gradient's coordinates are fixed in the shader, so changing the bounds does not
        // stretch it.
        canvas.drawRect(bounds, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
    }
}
