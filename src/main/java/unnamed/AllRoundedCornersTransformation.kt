/*
 * Glide bitmap transformation that rounds all four corners of a bitmap by one radius. Its
 * equality, hash and disk cache key all derive from that radius, so cached results are keyed per
 * radius.
 */
package unnamed

import android.graphics.Bitmap
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

class AllRoundedCornersTransformation(private val radius: Float) : BitmapTransformation() {
    /**
     * The key embeds the radius, so radii 8 and 12 produce separate cache entries.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(
            "com.garnenix.us.maga.ui.media.image.transform.AllRoundedCornersTransformation_$radius".toByteArray(
                Key.CHARSET
            )
        )
    }

    override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // outWidth and outHeight are not used, and the same radius goes to every corner.
        return TransformationUtils.roundedCorners(
            pool,
            toTransform,
            radius,
            radius,
            radius,
            radius
        )
    }

    override fun equals(other: Any?): Boolean {
        return other is AllRoundedCornersTransformation && this.radius == other.radius
    }

    /**
     * Built from the radius only, matching equals, so equal instances hash alike.
     */
    override fun hashCode(): Int {
        return HashUtils.combine(-487040907, HashUtils.hashOf(radius))
    }
}
