package unnamed

import android.os.SystemClock

/**
 * Times one feed video's playing: start opens the record, stop closes it and sends the played
 * duration as a "play" stat of the video with its post, topic and reply (0 for a post). A stop
 * without an open record sends nothing.
 */
class VideoPlayRecord(
    private val mediaId: Long,
    private val postId: Long,
    private val topicId: Long,
    private val rid: Long,
    private val from: String?,
    private val autoPlay: Boolean
) {
    private var startElapsed = 0L

    fun start() {
        if (startElapsed == 0L) startElapsed = SystemClock.elapsedRealtime()
    }

    /** The detail page pauses the record; the played time so far is sent. */
    fun pause() = stop()

    fun stop() {
        if (startElapsed == 0L) return
        val params = HashMap<String, Any>()
        params["vid"] = mediaId
        params["pid"] = postId
        params["tid"] = topicId
        params["rid"] = rid
        params["auto_play"] = if (autoPlay) 1 else 0
        params["duration"] = SystemClock.elapsedRealtime() - startElapsed
        startElapsed = 0L
        TrackerHelper.trackEvent("play", "video", null, from, null, params)
    }
}

/** The detail page's name for the same record. */
typealias PlayReporter = VideoPlayRecord
