package unnamed

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory

/** Builds the shared video player and the sources it plays. */
object VideoSourceManager {
    /** A player with nothing to play yet. */
    fun buildEmptyPlayer(): SimpleExoPlayer = SimpleExoPlayer.Builder(AppContext.get()).build()

    /**
     * A progressive source of the url, read through [factory]; [cacheKey] (else the url's own
     * unique key) names it in caches.
     */
    fun createVideoSource(urlInfo: VideoUrlInfo, factory: DataSource.Factory, cacheKey: String?): MediaSource {
        val item = MediaItem.Builder()
            .setUri(Uri.parse(urlInfo.getUrl() ?: ""))
            .setCustomCacheKey(cacheKey ?: urlInfo.getUniqueKey())
            .build()
        return ProgressiveMediaSource.Factory(factory).createMediaSource(item)
    }
}

/** Reads a video from the url its selector has chosen. */
class SelectorDataSourceFactory(private val selector: MediaUrlSelector) : DataSource.Factory {
    private val upstream = DefaultDataSourceFactory(AppContext.get(), "maga")

    override fun createDataSource(): DataSource = upstream.createDataSource()

    /** The selector this factory reads for. */
    fun selector(): MediaUrlSelector = selector
}

/** A main-thread handler that hands its messages to [callback]. */
class MessageHandler(callback: Handler.Callback) : Handler(Looper.getMainLooper(), callback)

/** Tells the user that videos do not play on a metered network. */
object TrafficUtil {
    fun showTrafficTip(context: Context) {
        ToastUtils.show("当前为移动网络，视频暂不自动播放")
    }
}
