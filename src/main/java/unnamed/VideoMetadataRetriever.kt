package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/**
 * Reads a video file's metadata under the names "duration", "video_width", "video_height" and
 * "rotate", and its frames; an absent value reads as "".
 */
class VideoMetadataRetriever {
    private val retriever = MediaMetadataRetriever()

    fun setDataSource(path: String?) {
        retriever.setDataSource(path)
    }

    fun extractMetadata(key: String): String {
        val code = when (key) {
            "duration" -> MediaMetadataRetriever.METADATA_KEY_DURATION
            "video_width" -> MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH
            "video_height" -> MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT
            "rotate" -> MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION
            else -> return ""
        }
        return retriever.extractMetadata(code) ?: ""
    }

    /** The frame at [timeUs] (-1: any), picked by [option] as MediaMetadataRetriever's options. */
    fun getFrameAtTime(timeUs: Long, option: Int): Bitmap? = retriever.getFrameAtTime(timeUs, option)

    fun release() {
        retriever.release()
    }
}
