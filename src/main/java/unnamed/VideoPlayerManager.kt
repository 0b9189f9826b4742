package unnamed

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter

/**
 * The app's video player services. So far: the measured download bandwidth that picks a video's
 * quality (see Video.getVideoSources).
 */
object VideoPlayerManager {
    val instance get() = this

    @JvmStatic
    fun getInstance() = this

    /** Whether a video's quality follows the measured bandwidth (else the network type decides). */
    @JvmStatic
    fun isDownloadTopQuality(): Boolean = true

    /** Whether a bandwidth estimate is at hand. */
    fun hasBandwidthSample(): Boolean = getDownloadSpeed() > 0

    /** The estimated download speed in kbit/s. */
    fun getDownloadSpeed(): Long =
        DefaultBandwidthMeter.getSingletonInstance(AppContext.get()).bitrateEstimate / 1000
}
