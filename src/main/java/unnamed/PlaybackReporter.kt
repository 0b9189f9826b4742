package unnamed

import com.garnenix.us.maga.api.entity.Image

/** The media viewer's address of a file packed in the app's assets. */
object AssetUrls {
    fun of(name: String): String = "file:///android_asset/$name"
}

/**
 * Reports one stretch of video play in the media viewer: which media, from where in it and for how
 * long it played, when, and from which page it was opened. Result 1 is a normal end.
 */
object PlaybackReporter {
    fun report(
        image: Image?,
        mediaId: Long,
        startPosition: Long,
        duration: Long,
        playStartMillisLocal: Long,
        playCurrentTimeMillis: Long,
        playTimeMillis: Long,
        fromSource: String,
        result: Int,
    ) {
        val params = HashMap<String, Any>()
        params["media_id"] = mediaId
        params["pid"] = image?.pid ?: 0L
        params["start_position"] = startPosition
        params["duration"] = duration
        params["play_start"] = playStartMillisLocal
        params["play_end"] = playCurrentTimeMillis
        params["play_time"] = playTimeMillis
        params["from"] = fromSource
        params["result"] = result
        EventTracker.track("video_play", "media_browser", "video", params)
    }
}
