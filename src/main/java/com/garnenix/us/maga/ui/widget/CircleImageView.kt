/*
 * Draws the image, or the background when there is no image, through a bitmap shader filled into a
 * circle or a rounded rectangle, with an optional border and dark overlay. In onDraw, toBitmap
 * rasterizes the drawable and computeImageMatrix places it the way the scale type would.
 * setupShader puts the bitmap on fillPaint with that matrix, then drawCircleShape or
 * drawRoundShape fills the shape and strokes its border. Shape, border, corner radii and aspect
 * ratio are read once from styled attributes in init. onMeasure uses the aspect ratio to shrink
 * one side.
 */
package com.garnenix.us.maga.ui.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import unnamed.R

@SuppressLint("AppCompatCustomView")
class CircleImageView
@JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : ImageView(context, attrs, defStyleAttr, defStyleRes) {
    // Values match the integers stored in the shape attribute; fromValue throws
    // NoSuchElementException for any other value, which aborts construction.
    enum class Type(val value: Int) {
        Circle(1),
        Round(2);

        companion object {
            fun fromValue(value: Int): Type {
                 Type.values().forEach {
                     if (it.value == value) {
                         return it
                     }
                 }
                throw NoSuchElementException("Array contains no element matching the predicate.")
            }
        }
    }

    // When true, onDraw covers the whole view with a translucent black rounded rectangle after the
    // shape; assigning it does not redraw the view by itself.
    var showMask = false
    // contentRect and clipPath are reused by drawRoundShape on every draw.
    private val contentRect = RectF()
    private val clipPath = Path()
    // fillPaint carries the bitmap shader installed by setupShader; strokePaint only draws the
    // border.
    private val fillPaint: Paint
    private val strokePaint: Paint
    private var shapeType: Type = Type.Circle
    private var borderColor: Int
    private var borderWidth: Int
    private var topLeftRadius: Int
    private var bottomLeftRadius: Int
    private var topRightRadius: Int
    private var bottomRightRadius: Int
    // Width divided by height; 0 leaves measurement to ImageView.
    private var aspectRatio: Float



    init {
        fillPaint = Paint()
        fillPaint.isAntiAlias = true

        strokePaint = Paint()
        strokePaint.isAntiAlias = true
        strokePaint.style = Paint.Style.STROKE

        // Each index passed to the getters below selects one entry of R.styleable.CircleImageView
        // for the field it fills.
        val ta = context.obtainStyledAttributes(
            attrs, R.styleable.CircleImageView, defStyleAttr, defStyleRes
        )
        val typeValue = ta.getInt(9, shapeType.value)
        shapeType = Type.fromValue(typeValue)
        borderColor = ta.getColor(0, 0xFF000000.toInt())
        borderWidth = ta.getDimensionPixelSize(1, 0)
        // Fallback for any corner whose own radius is not set.
        val radiusDefault = ta.getDimensionPixelSize(2, 0)
        topLeftRadius = ta.getDimensionPixelSize(4, radiusDefault)
        bottomLeftRadius = ta.getDimensionPixelSize(3, radiusDefault)
        topRightRadius = ta.getDimensionPixelSize(8, radiusDefault)
        bottomRightRadius = ta.getDimensionPixelSize(7, radiusDefault)
        val aspectRatioW = ta.getInteger(6, 0)
        val aspectRatioH = ta.getInteger(5, 0)
        // Both parts must be nonzero; 16 and 9 give about 1.78.
        if (aspectRatioW != 0 && aspectRatioH != 0) {
            aspectRatio = aspectRatioW * 1.0f / aspectRatioH
        } else {
            aspectRatio = 0.0f
        }

        ta.recycle()
    }

    // Subtracting borderWidth keeps the centred stroke inside the view. Example: 100x80 with
    // border 4 gives radius 38, and the stroke reaches 40, half the smaller side.
    fun drawCircleShape(canvas: Canvas, width: Int, height: Int) {
        val radius = (min(width, height) - borderWidth) / 2.0f
        val x = width / 2.0f
        val y = height / 2.0f
        // fill
        canvas.drawCircle(x, y, radius, fillPaint)
        // stroke
        if (borderWidth > 0) {
            strokePaint.color = borderColor
            strokePaint.strokeWidth = borderWidth.toFloat()
            canvas.drawCircle(x, y, radius, strokePaint)
        }
    }

    // The rectangle follows where the image actually lands, using only the matrix's translation
    // and scale. Example: FIT_CENTER with view 200x100 and bitmap 100x100 gives scale 1 and x
    // translation 50, so the content spans 50..150 by 0..100. It is then inset by half the border
    // so the stroke stays inside.
    fun drawRoundShape(
        canvas: Canvas, width: Int, height: Int,
        imageMatrix: Matrix, bitmapWidth: Int, bitmapHeight: Int
    ) {
        val values = FloatArray(9)
        for (i in 0 until 9) {
            values[i] = 0f
        }
        imageMatrix.getValues(values)
        // A negative offset, as from CENTER_CROP, is clamped to the view edge.
        val contentLeft = values[Matrix.MTRANS_X].let { if (it < 0f) 0f else it }
        val contentTop = values[Matrix.MTRANS_Y].let { if (it < 0f) 0f else it }
        var contentRight = contentLeft + values[Matrix.MSCALE_X] * bitmapWidth
        if (contentRight > width) {
            contentRight = width.toFloat()
        }
        var contentBottom = contentTop + values[Matrix.MSCALE_Y] * bitmapHeight
        if (contentBottom > height) {
            contentBottom = height.toFloat()
        }

        contentRect.set(
            contentLeft + borderWidth / 2.0f,
            contentTop + borderWidth / 2.0f,
            contentRight - borderWidth / 2.0f,
            contentBottom - borderWidth / 2.0f
        )

        clipPath.reset()

        // The radii form x,y pairs in clockwise order from top-left, as Path.addRoundRect expects.
        val radii = floatArrayOf(
            topLeftRadius.toFloat(),
            topLeftRadius.toFloat(),
            topRightRadius.toFloat(),
            topRightRadius.toFloat(),
            bottomRightRadius.toFloat(),
            bottomRightRadius.toFloat(),
            bottomLeftRadius.toFloat(),
            bottomLeftRadius.toFloat()
        )
        clipPath.addRoundRect(contentRect, radii, Path.Direction.CW)

        // fill
        canvas.drawPath(clipPath, fillPaint)

        // stroke
        if (borderWidth > 0) {
            strokePaint.color = borderColor
            strokePaint.strokeWidth = borderWidth.toFloat()
            canvas.drawPath(clipPath, strokePaint)
        }
    }


    // Each draw creates a new bitmap at the intrinsic size, at least 1x1 so drawables reporting -1
    // still rasterize. It then copies that bitmap into a second one sized by getScaledWidth and
    // getScaledHeight for the display metrics, with filtering.
    fun toBitmap(drawable: Drawable): Bitmap {
        val bitmapWidth = max(drawable.intrinsicWidth, 1)
        val bitmapHeight = max(drawable.intrinsicHeight, 1)
        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, bitmapWidth, bitmapHeight)
        drawable.draw(canvas)
        canvas.save()
        canvas.restore()

        val metrics = resources.displayMetrics
        val scaleWidth = bitmap.getScaledWidth(metrics)
        val scaledHeight = bitmap.getScaledHeight(metrics)

        val targetBitmap: Bitmap =
            Bitmap.createBitmap(scaleWidth, scaledHeight, Bitmap.Config.ARGB_8888)

        val tempCanvas = Canvas(targetBitmap)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        tempCanvas.drawBitmap(
            bitmap, Rect(0, 0, bitmap.width, bitmap.height),
            RectF(0f, 0f, scaleWidth.toFloat(), scaledHeight.toFloat()),
            paint
        )
        tempCanvas.save()
        tempCanvas.restore()
        return targetBitmap
    }

    // Reproduces ImageView's placement for each scale type so the shader lines up with the view.
    // FIT_XY and any other type not listed, including MATRIX, fall to the stretch-to-fill branch.
    fun computeImageMatrix(
        vw: Int,
        vh: Int,
        iw: Int,
        ih: Int
    ): Matrix {
        val scaleType = getScaleType()
        val imageMatrix = Matrix()
        when (scaleType) {
            ScaleType.CENTER -> {
                imageMatrix.setTranslate(
                    round(0.5f * (vw - iw)),
                    round(0.5f * (vh - ih))
                )
            }
            ScaleType.CENTER_CROP -> {
                val scale: Float
                val dx: Float
                val dy: Float
                // Compares the aspect ratios by cross-multiplying. Example: image 200x100 in a
                // 100x100 view gives 20000 > 10000, so scale = 1 and dx = -50, cropping both
                // sides.
                if (iw * vh > vw * ih) {
                    scale = vh.toFloat() / ih
                    dx = (vw - scale * iw) * 0.5f
                    dy = 0f
                } else {
                    scale = vw.toFloat() / iw
                    dx = 0f
                    dy = (vh - scale * ih) * 0.5f
                }
                imageMatrix.setScale(scale, scale)
                imageMatrix.postTranslate(round(dx), round(dy))
            }
            ScaleType.CENTER_INSIDE -> {
                val dx: Float
                val dy: Float
                // Scales down only; an image that already fits stays at 1.
                val scale = if (iw <= vw && ih <= vh) {
                    1.0f
                } else {
                    min(vw.toFloat() / iw, vh.toFloat() / ih)
                }
                dx = (vw - scale * iw) * 0.5f
                dy = (vh - scale * ih) * 0.5f
                imageMatrix.setScale(scale, scale)
                imageMatrix.postTranslate(round(dx), round(dy))
            }
            else -> {
                val rawImageRect = RectF(0f, 0f, iw.toFloat(), ih.toFloat())
                val viewRect = RectF(0f, 0f, vw.toFloat(), vh.toFloat())
                imageMatrix.setRectToRect(
                    rawImageRect, viewRect, when (scaleType) {
                        ScaleType.FIT_START -> Matrix.ScaleToFit.START
                        ScaleType.FIT_CENTER -> Matrix.ScaleToFit.CENTER
                        ScaleType.FIT_END -> Matrix.ScaleToFit.END
                        else -> Matrix.ScaleToFit.FILL
                    }
                )
            }
        }
        return imageMatrix
    }

    // CLAMP repeats edge pixels wherever the shape extends past the image, such as letterbox
    // areas.
    fun setupShader(bitmap: Bitmap, imageMatrix: Matrix, fillPaint: Paint) {
        val bitmapShader = BitmapShader(
            bitmap,
            Shader.TileMode.CLAMP,
            Shader.TileMode.CLAMP
        )
        bitmapShader.setLocalMatrix(imageMatrix)
        fillPaint.setShader(bitmapShader)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw is never called, so only what is painted here appears; with no image and no
        // background nothing is drawn.
        val drawable = drawable ?: background
        drawable?.run {
            val bitmap = toBitmap(this)
            val vw = width
            val vh = height
            val iw = bitmap.width
            val ih = bitmap.height

            val imageMatrix = computeImageMatrix(vw, vh, iw, ih)
            setupShader(bitmap, imageMatrix, fillPaint)
            when (shapeType) {
                Type.Circle -> {
                    drawCircleShape(canvas, vw, vh)
                }
                Type.Round -> {
                    drawRoundShape(canvas, vw, vh, imageMatrix, iw, ih)
                }
            }
            // The overlay ignores shapeType and always uses 10 px corners over the full view.
            if (showMask) {
                val rect = RectF()
                rect.right = vw.toFloat()
                rect.left = 0f
                rect.top = 0f
                rect.bottom = vh.toFloat()

                val paint = Paint()
                paint.color = Color.parseColor("#7F000000")
                canvas.drawRoundRect(rect, 10f, 10f, paint)

            }
        }
    }

    // Uses the spec sizes whatever their mode and forces both to EXACTLY. Example: 300x300 with
    // ratio 1.5 gives 1 < 1.5, so the height becomes 200.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (aspectRatio != 0.0f) {
            var widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
            var heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
            val widthFloatSize = widthSize.toFloat()
            val heightFloatSize = heightSize.toFloat()
            if ((1.0f * widthFloatSize / heightFloatSize) < aspectRatio) {
                heightSize = (widthFloatSize / aspectRatio).toInt()
            } else {
                widthSize = (heightFloatSize * aspectRatio).toInt()
            }
            val widthSpec = View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY)
            val heightSpec = View.MeasureSpec.makeMeasureSpec(heightSize, View.MeasureSpec.EXACTLY)
            super.onMeasure(widthSpec, heightSpec)
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
