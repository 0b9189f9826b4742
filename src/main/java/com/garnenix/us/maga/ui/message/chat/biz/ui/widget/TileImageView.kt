/*
 * Fills the whole view with one image that is stretched along one axis and repeated along the
 * other, drawn through a BitmapShader on a shared Paint. The image comes from a caller's Bitmap,
 * from a decoded resource, or from a drawable rasterized here. Only the rasterized copy is owned,
 * held in drawableBitmap, and recycled on replacement or detach. updateShader rebuilds the shader
 * whenever the bitmap, direction or size changes, and onDraw paints nothing until a shader exists.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import kotlin.math.max
import unnamed.R

class TileImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var tileBitmap: Bitmap? = null
    /**
     * Set only when this view created the bitmap by rasterizing a drawable; it is the only bitmap
     * recycleDrawableBitmap frees.
     */
    private var drawableBitmap: Bitmap? = null
    /**
     * Resource behind the current image, or 0 after setTileBitmap; onAttachedToWindow uses it to
     * reload a rasterized image dropped on detach.
     */
    private var drawableResId = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    private var tileDirection = TileDirection.HORIZONTAL

    init {
        // Load attributes
        val a = context.obtainStyledAttributes(attrs, R.styleable.TileImageView)
        // Attribute index 0 picks the direction: 1 means vertical, any other value horizontal.
        tileDirection = when(a.getInt(0,0)) {
            1 -> TileDirection.VERTICAL
            else -> TileDirection.HORIZONTAL
        }

        val resId = a.getResourceId(1,0)

        a.recycle()
        if(resId != 0) {
            setTileImageResource(resId)
        }
    }

    private fun drawableToBitmap(drawable: Drawable): Bitmap {
        if(drawable is BitmapDrawable) {
            // A BitmapDrawable's own bitmap is returned as is, so it must not be treated as owned
            // by this view.
            drawable.bitmap?.apply { return this }
        }

        // A drawable with no intrinsic size (-1) still gets a 1x1 bitmap.
        val w = max(drawable.intrinsicWidth, 1)
        val h = max(drawable.intrinsicHeight, 1)
        val b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val c = Canvas(b)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(c)

        val metrics = resources.displayMetrics
        val bw = b.getScaledWidth(metrics)
        val bh = b.getScaledHeight(metrics)
        // If the bitmap's density matches the display, the scaled size equals the real size and b
        // is returned; otherwise it is redrawn at the scaled size and b is freed.
        if(bw == b.width && bh == b.height) {
            return b
        }

        val s = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888)
        val resCanvas = Canvas(s)
        resCanvas.drawBitmap(b, Rect(0,0,b.width,b.height), RectF(0f,0f,bw.toFloat(), bh.toFloat()),Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
        b.recycle()

        return s
    }

    private fun recycleDrawableBitmap() {
        drawableBitmap?.recycle()
        drawableBitmap = null
    }

    private fun updateShader() {
        val bitmap = tileBitmap
        // Without a bitmap, or before layout gives a size, the shader is cleared and onDraw draws
        // nothing.
        if(bitmap == null || width <= 0 || height <= 0) {
            paint.shader = null
            return
        }

        val matrix = Matrix()

        val tileX: Shader.TileMode
        val tileY: Shader.TileMode

        when(tileDirection) {
            TileDirection.HORIZONTAL -> {
                // Height is stretched to the view and x repeats; for example, a 20px-high bitmap
                // in a 60px-high view is scaled 3x vertically with its width unchanged.
                matrix.setScale(1f, height.toFloat()/bitmap.height)
                tileX = Shader.TileMode.REPEAT
                tileY = Shader.TileMode.CLAMP
            }
            TileDirection.VERTICAL -> {
                // Width is stretched to the view and y repeats; height is unchanged.
                matrix.setScale(width.toFloat()/bitmap.width,1f)
                tileX = Shader.TileMode.CLAMP
                tileY = Shader.TileMode.REPEAT
            }
        }

        paint.apply {
            shader = BitmapShader(bitmap, tileX, tileY).apply {
                setLocalMatrix(matrix)
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if(tileBitmap == null && drawableResId != 0) {
            setTileImageResource(drawableResId)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // A rasterized copy is about to be recycled, so tileBitmap and the shader that reference
        // it are dropped first.
        if(drawableBitmap != null) {
            tileBitmap = null
            paint.shader = null
        }
        recycleDrawableBitmap()
    }

    override fun onDraw(canvas: Canvas) {
        if(paint.shader == null) return
        canvas.drawRect(0f,0f,width.toFloat(), height.toFloat(), paint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateShader()
    }

    fun setTileBitmap(b: Bitmap) {
        // A caller's bitmap is never recycled here, and clearing drawableResId stops a reattach
        // from replacing it.
        recycleDrawableBitmap()
        drawableResId = 0
        tileBitmap = b
        updateShader()
        invalidate()
    }

    fun setTileDirection(td: TileDirection) {
        if(td == tileDirection) {
            return
        }

        tileDirection = td
        updateShader()
        invalidate()
    }

    fun setTileImageResource(resId: Int) {
        recycleDrawableBitmap()
        drawableResId = resId

        // Raster resources decode straight to a bitmap; other drawables fall through to
        // rasterizing below.
        val b = BitmapFactory.decodeResource(resources,resId)
        if(b != null) {
            tileBitmap = b
            updateShader()
            invalidate()
            return
        }

        val d = ContextCompat.getDrawable(context, resId)
        if(d == null) {
            tileBitmap = null
            paint.shader = null
            invalidate()
            return
        }

        val db = drawableToBitmap(d)
        // Ownership is kept only for a newly created bitmap, so recycling never frees the
        // drawable's own bitmap.
        drawableBitmap = if(d is BitmapDrawable && db === d.bitmap) null else db
        tileBitmap = db
        updateShader()
        invalidate()
    }

    enum class TileDirection {
        HORIZONTAL,
        VERTICAL
    }
}
