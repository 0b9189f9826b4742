/*
 * Glide transformation that crops a bitmap to a centred circle and strokes a coloured ring inside
 * its edge. The output square takes the source's shorter side, whatever outWidth and outHeight ask
 * for.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/** Crops the image to a circle with a ring of borderWidth pixels in borderColor around it. */
class BorderTransformation(private val borderWidth: Int, private val borderColor: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val size = minOf(toTransform.width, toTransform.height)
        val out = pool.get(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        val radius = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // For example, a 200×100 source gives size 100, and the shader's shift of (-50, 0)
            // then shows source columns 50 to 149.
            shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP).apply {
                // The circle takes the centre square of a portrait or landscape picture.
                setLocalMatrix(Matrix().apply { setTranslate((size - toTransform.width) / 2f, (size - toTransform.height) / 2f) })
            }
        }
        // The picture fills radius minus borderWidth; for size 100 and borderWidth 4 that radius
        // is 46.
        canvas.drawCircle(radius, radius, radius - borderWidth, paint)
        if (borderWidth > 0) {
            val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                style = Paint.Style.STROKE
                strokeWidth = borderWidth.toFloat()
                color = borderColor
            }
            // A stroke is centred on its path, so radius 48 with width 4 covers 46 to 50. This
            // meets the picture's edge and the bitmap's edge exactly.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, ring)
        }
        return out
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // Width and colour go into the key so rings that differ are cached apart; equals and
        // hashCode use the same two fields.
        messageDigest.update("BorderTransformation$borderWidth/$borderColor".toByteArray())
    }

    override fun equals(other: Any?): Boolean =
        other is BorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    override fun hashCode(): Int = 31 * borderWidth + borderColor
}
