package unnamed

import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/**
 * The app's video player services. So far: the measured download bandwidth that picks a video's
 * quality (see Video.getVideoSources).
 */
object VideoPlayerManager {
    @get:JvmName("instance")
    val instance get() = this

    fun getInstance() = this

    /** Whether a video's quality follows the measured bandwidth (else the network type decides). */
    @JvmStatic
    fun isDownloadTopQuality(): Boolean = true

    /** Whether the player can fetch videos ahead of play; without a video cache it cannot. */
    @JvmStatic
    fun isSupported(): Boolean = false

    /** Whether lists preload the videos they are about to show (see [isSupported]). */
    @JvmStatic
    fun isPreloadEnabled(): Boolean = isSupported()

    /**
     * Fetches the head of [info]'s video ahead of play and tells [listener]; with no video cache on
     * this player there is nothing to fill, so nothing is fetched.
     */
    fun preload(info: VideoUrlInfo, listener: Any?) {}

    /** Whether the fetch-ahead service is up (see [isSupported]). */
    @JvmStatic
    fun isReady(): Boolean = isSupported()

    /** The detail holder's name for [preload]: gets [info]'s video going ahead of its player. */
    fun play(info: VideoUrlInfo, listener: Any?) = preload(info, listener)

    /** Whether a video may start now; this build lets every video start. */
    @JvmStatic
    fun isPlayAllowed(): Boolean = true

    /** The timings of the last video request; this player's network stack reports none. */
    val tempMetrics: org.chromium.net.RequestFinishedInfo.Metrics? = null

    /** The protocol videos are fetched with. */
    fun getProtocol(): String = "http"

    /** How many bytes of [url] are cached on the device (no video cache here: 0). */
    fun getCachedLength(url: String?, path: String?): Long = 0L

    /** Whether a bandwidth estimate is at hand. */
    fun hasBandwidthSample(): Boolean = getDownloadSpeed() > 0

    /** A progressive (file or http) source of [uri], for the audio player. */
    fun createMediaSource(uri: Uri): MediaSource =
        ProgressiveMediaSource.Factory(DefaultDataSourceFactory(AppContext.get(), "maga"))
            .createMediaSource(MediaItem.fromUri(uri))

    private val failedKeys = HashSet<String>()

    /** Remembers a video url that failed to play, so it is not chosen again in this process. */
    fun markFailed(info: VideoUrlInfo) {
        info.uniqueKey?.let { failedKeys.add(it) }
    }

    fun isFailed(info: VideoUrlInfo): Boolean = info.uniqueKey in failedKeys

    /** The estimated download speed in kbit/s. */
    fun getDownloadSpeed(): Long =
        DefaultBandwidthMeter.getSingletonInstance(AppContext.get()).bitrateEstimate / 1000
}
