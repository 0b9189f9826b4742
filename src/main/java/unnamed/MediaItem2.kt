/*
 * Holds mutable display and playback data for one media item and implements MediaSource through
 * url. The thumbnail Bitmap sits behind a SoftReference, so the collector may reclaim it. The
 * explicit getters and setter repeat the property accessors under other JVM names, since names
 * like getAuthor are already taken by the generated ones.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri

import java.lang.ref.SoftReference

open class MediaItem2(val extraMedia: MediaSource?) : MediaSource {
    var title: String? = null
    var author: String? = null
    var subtitle: String? = null
    var localPath: String? = null
    var uri: Uri? = null
    var thumbnail: SoftReference<Bitmap?>? = null
    @JvmName("thumbnailSet") fun setThumbnail(thumb: SoftReference<Bitmap?>?) {
        thumbnail = thumb
    }
    override var url: String? = null
    var progress = 0
    var player: QQMiniProgram? = null
    @JvmName("authorOf") fun getAuthor(): String? = author
    @JvmName("subtitleOf") fun getSubtitle(): String? = subtitle
    @JvmName("titleOf") fun getTitle(): String? = title
    @JvmName("localPathOf") fun getLocalPath(): String? = localPath
    @JvmName("uriOf") fun getUri(): Uri? = uri
    @JvmName("playerOf") fun getPlayer(): QQMiniProgram? = player
}
