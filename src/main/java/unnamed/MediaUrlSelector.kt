/*
 * Picks which of a media item's video URLs to play and moves to the next one after a failure.
 * getCurrentUrlInfo resolves the entry at urlIndex once and caches it until clearCachedUrlInfo.
 * tryNextUrl marks the current URL failed, advances, and steps back when the next entry is not
 * valid.
 */
package unnamed

import android.net.Uri
import android.text.TextUtils

import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.getSimpleClassName

class MediaUrlSelector(private val media: Media) {
    var postId: Long = media.pId()
    var mediaId: Long = media.mediaId()
    private var urlInfos: List<VideoUrlInfo>? = media.getVideoUrlInfo()

    private var cachedUrlInfo: VideoUrlInfo? = null
    private var urlIndex: Int = 0

    // 构建日志标签
    private fun logTag(): String? = getSimpleClassName(this)

    private fun resolveUrlInfo(): VideoUrlInfo {

        val uis = this.urlInfos
        if (uis != null && uis.isNotEmpty()) {
            // An index past the end, a null list or an empty one all give an invalid placeholder,
            // so callers never receive null.
            val ui = if (urlIndex < uis.size) {
                this.urlInfos!![urlIndex]
            } else {
                null
            }
            if (ui != null) {
                return ui
            }
        }

        return VideoUrlInfo(false).apply {
            setValid(false)
        }
    }

    fun getCurrentUrlInfo(): VideoUrlInfo {
        return cachedUrlInfo ?: resolveUrlInfo().also {
            cachedUrlInfo = it
        }
    }

    fun clearCachedUrlInfo() {
        cachedUrlInfo = null
    }

    fun tryNextUrl(): Boolean {
        Logger.info(logTag(), "tryNextUrl")
        // 获取当前URL
        val currentUrlInfo = getCurrentUrlInfo()

        val oldUrl = currentUrlInfo?.getUrl()
        UrlMonitor.getInstance().markFailed(oldUrl)
        urlIndex++
        clearCachedUrlInfo()

        return getCurrentUrlInfo()?.takeIf {
            // 新地址是否可用
            it.isValid()
        }?.let {
            val newHost = Uri.parse(it.getUrl()).host
            val hostPart = if (!TextUtils.isEmpty(oldUrl)) "oldHost ${Uri.parse(oldUrl).host}" else ""
            Logger.info(logTag(), "tryNextUrl success, $hostPart host $newHost")
            true
        } ?: kotlin.run {
            // Return to the last usable index; e.g. with two entries at index 1, the index goes to
            // 2, gets the placeholder and drops back to 1, while the old URL stays marked failed.
            urlIndex--
            clearCachedUrlInfo()
            Logger.info(logTag(), "tryNextUrl failed url invalid")
            false
        }
    }
}
