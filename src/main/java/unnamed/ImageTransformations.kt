package unnamed

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import java.security.MessageDigest

private fun dpToPxF(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

/** Rounds only the two bottom corners, by [radiusDp] dp. */
fun PartialCornersTransformation(radiusDp: Float) = GranularRoundedCorners(0f, 0f, dpToPxF(radiusDp), dpToPxF(radiusDp))

/** Rounds all four corners by [radiusDp] dp. */
fun FullCornersTransformation(radiusDp: Float) = RoundedCorners(dpToPxF(radiusDp).toInt().coerceAtLeast(1))

/** Scales the image to fill its view, cropping the overflow, before the corners are rounded. */
fun ImageScaleTransformation() = CenterCrop()

/** Fills a card or story background with the image, cropping the overflow. */
fun ImageTransform() = CenterCrop()

/**
 * Blurs the image: shrinks it by [sampling], runs a box blur of [radius] pixels three times over
 * the small copy (close to a Gaussian blur), and lets the view scale it back up.
 */
class BlurBitmapTransformation(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val w = (toTransform.width / sampling).coerceAtLeast(1)
        val h = (toTransform.height / sampling).coerceAtLeast(1)
        val small = pool.get(w, h, Bitmap.Config.ARGB_8888)
        Canvas(small).apply {
            scale(1f / sampling, 1f / sampling)
            drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        }
        val pixels = IntArray(w * h)
        small.getPixels(pixels, 0, w, 0, 0, w, h)
        val r = radius.coerceIn(1, maxOf(w, h))
        repeat(3) {
            boxBlur(pixels, w, h, r, horizontal = true)
            boxBlur(pixels, w, h, r, horizontal = false)
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h)
        return small
    }

    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) h else w
        val len = if (horizontal) w else h
        val line = IntArray(len)
        for (l in 0 until lines) {
            fun idx(i: Int) = if (horizontal) l * w + i else i * w + l
            var a = 0; var rr = 0; var g = 0; var b = 0
            for (i in -r..r) {
                val c = px[idx(i.coerceIn(0, len - 1))]
                a += c ushr 24; rr += c shr 16 and 0xff; g += c shr 8 and 0xff; b += c and 0xff
            }
            val n = 2 * r + 1
            for (i in 0 until len) {
                line[i] = (a / n shl 24) or (rr / n shl 16) or (g / n shl 8) or (b / n)
                val out = px[idx((i - r).coerceIn(0, len - 1))]
                val inn = px[idx((i + r + 1).coerceIn(0, len - 1))]
                a += (inn ushr 24) - (out ushr 24)
                rr += (inn shr 16 and 0xff) - (out shr 16 and 0xff)
                g += (inn shr 8 and 0xff) - (out shr 8 and 0xff)
                b += (inn and 0xff) - (out and 0xff)
            }
            for (i in 0 until len) px[idx(i)] = line[i]
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("unnamed.BlurBitmapTransformation($radius,$sampling)".toByteArray())
    }

    override fun equals(other: Any?) = other is BlurBitmapTransformation && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}
