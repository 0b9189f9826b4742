package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import java.security.MessageDigest

// Helpers of the feed video player (MagaVideoPlayer).

/** Sizes the player's frame to its media: a gif by the gif limits, a video by the clamped ratio. */
object AspectHelper {
    fun fitGifRatio(media: Image, frame: LongPressFrame): Float {
        val ratio = UiConfig.getLimitedRatio(media.width, media.height)
        frame.setAspectRatio(ratio)
        return ratio
    }

    fun fitVideoRatio(media: Image, frame: LongPressFrame, fullWidth: Boolean = false): Float {
        val ratio = UiConfig.getClampedRatio(media.width, media.height)
        if (fullWidth) frame.setResizeMode(1)
        frame.setAspectRatio(ratio)
        return ratio
    }
}

/** The address of a file packed in the app's assets, for image loaders. */
object AssetHelper {
    fun assetPath(name: String): String = "file:///android_asset/$name"
}

/** Tells whoever listens that a player showed its controls (another player then hides its own). */
object ControlsHelper {
    var listener: (() -> Unit)? = null

    fun onControlsShown() {
        listener?.invoke()
    }
}

/** Marks a player that is not in a feed: it never shows the feed controls. */
interface NonFeedMarker

/** Posted when a player's play/pause button is tapped, so other players pause. */
class PlayPauseEvent

/** The "play" stat of a video span: what was played, from where, for how long. */
object PlayTracker {
    fun reportPlay(
        media: Image?,
        postId: Long,
        progressTime: Long,
        videoDuration: Long,
        timeStart: Long,
        timeEnd: Long,
        playTime: Long,
        videoSource: String,
        playCount: Int
    ) {
        val params = HashMap<String, Any>()
        params["vid"] = media?.mediaId() ?: 0L
        params["pid"] = postId
        params["progress"] = progressTime
        params["duration"] = videoDuration
        params["start"] = timeStart
        params["end"] = timeEnd
        params["play_time"] = playTime
        params["play_count"] = playCount
        TrackerHelper.trackEvent("play", "video", null, videoSource, null, params)
    }
}

/** Glide's request options made from one bitmap transformation. */
object RequestOptionsHelper {
    fun bitmapTransform(transformation: Transformation<Bitmap>): RequestOptions = RequestOptions.bitmapTransform(transformation)
}

/**
 * Blurs the cover shown behind a video: the bitmap is scaled down by [sampling], box-blurred with
 * [radius] in both directions, and drawn back.
 */
class RoundedTransform(private val radius: Int, private val sampling: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val sample = sampling.coerceAtLeast(1)
        val width = (toTransform.width / sample).coerceAtLeast(1)
        val height = (toTransform.height / sample).coerceAtLeast(1)
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.scale(1f / sample, 1f / sample)
        canvas.drawBitmap(toTransform, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(width * height)
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, radius.coerceIn(1, 50))
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        return bitmap
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, r: Int) {
        val tmp = IntArray(pixels.size)
        pass(pixels, tmp, width, height, r, true)
        pass(tmp, pixels, width, height, r, false)
    }

    private fun pass(src: IntArray, dst: IntArray, width: Int, height: Int, r: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val len = if (horizontal) width else height
        for (line in 0 until lines) {
            for (i in 0 until len) {
                var a = 0; var red = 0; var g = 0; var b = 0; var n = 0
                for (k in (i - r).coerceAtLeast(0)..(i + r).coerceAtMost(len - 1)) {
                    val c = src[if (horizontal) line * width + k else k * width + line]
                    a += c ushr 24; red += (c shr 16) and 0xff; g += (c shr 8) and 0xff; b += c and 0xff; n++
                }
                dst[if (horizontal) line * width + i else i * width + line] =
                    ((a / n) shl 24) or ((red / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("RoundedTransform($radius,$sampling)".toByteArray())
    }

    override fun equals(other: Any?) = other is RoundedTransform && other.radius == radius && other.sampling == sampling

    override fun hashCode() = 31 * radius + sampling
}
