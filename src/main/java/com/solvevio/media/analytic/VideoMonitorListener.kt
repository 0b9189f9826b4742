/*
 * Collects playback statistics from ExoPlayer analytics callbacks and writes them into the
 * VideoStatInfo that VideoStatManager returns for the bound URL. Any event whose lookup yields
 * null is skipped. bindPlayer must run first, because it supplies the player and URL the callbacks
 * read and starts fresh load-record arrays. Play time is kept as closed segments summed in
 * playedTime plus one open segment between playStartTime and playEndTime: markPlayStart opens a
 * segment, and reportExit closes it and writes the total. Loading changes drive the lag counters
 * through beginLag and endLag, seeks drive the seek counters, and onPlayerReleased writes
 * lifecycle timestamps and load records before resetting the play-time state.
 */
package com.solvevio.media.analytic

import android.net.Uri
import android.os.SystemClock
import android.view.Surface
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.decoder.DecoderCounters
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import org.chromium.net.RequestFinishedInfo
import org.json.JSONArray
import org.json.JSONObject
import unnamed.IntMathUtils
import unnamed.Logger3
import unnamed.VideoPlayerManager
import unnamed.VideoStatInfo
import unnamed.VideoStatManager
import java.io.IOException

/**
 * The timing fields below are plain vars shared by every callback with no locking. Coroutines
 * launched from this class run on Dispatchers.Main under the single job created in init.
 */
class VideoMonitorListener : AnalyticsListener, CoroutineScope {

    private var player: SimpleExoPlayer? = null

    private var url: String? = null

    /**
     * Wall-clock milliseconds set in bindPlayer, reported as player_create_timestamp on release
     * and then zeroed.
     */
    private var createTimestamp: Long = 0L

    private val job: Job

    private var lagStartTime = -1L // 一次卡顿开始的时间
    private var playStartTime = -1L // 播放开始时间
    private var playEndTime = -1L // 当前播放段结束时间，-1表示仍在播放
    private var playedTime = 0L // 之前播放段的累计时长

    private var seekStartTime = -1L // seek开始时间
    private var seekStartPosition = -1L // seek动作发起时的视频时间

    private var playPosition = -1L // 记录上一次playposition，退出时使用

    /**
     * loadingBufferRecords gets one entry per load start and loadedBufferRecords one per completed
     * load. bindPlayer replaces both, and they reach the stat info only at release, and only when
     * non-empty.
     */
    private var loadingBufferRecords = JSONArray()
    private var loadedBufferRecords = JSONArray()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    init {
        job = Job()
    }

    /**
     * Rebinding replaces the player, URL and record arrays but leaves the play-time, seek and lag
     * fields as they are.
     */
    fun bindPlayer(player: SimpleExoPlayer?, tag: Uri) {
        this.player = player
        this.url = tag.toString()

        // Epoch time, unlike the elapsedRealtime values used for durations, so it can be compared
        // with the release timestamp written later.
        createTimestamp = System.currentTimeMillis()

        loadingBufferRecords = JSONArray()
        loadedBufferRecords = JSONArray()
    }

    /**
     * Only four state combinations write anything, and each writes exit_play_loc after calling
     * markPlayStart or reportExit, so its value replaces the one reportExit just stored.
     * STATE_BUFFERING, and STATE_IDLE with playWhenReady false, change nothing here.
     */
    override fun onPlayerStateChanged(eventTime: AnalyticsListener.EventTime, playWhenReady: Boolean, playbackState: Int) {
        Logger3.log(TAG, "onPlayerStateChanged:playWhenReady->$playWhenReady playbackState->$playbackState\n currentPosition->${player?.currentPosition} eventTime->${eventTime.realtimeMs}")

        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        if (player == null) {
            return
        }

        if (playbackState == Player.STATE_READY && playWhenReady) { //play
            markPlayStart(eventTime, info)

            info.put("exit_play_loc", player!!.currentPosition)
            info.put("exit_status", 2)//播放中
        } else if (playbackState == Player.STATE_READY) { //暂停
            // Ready without playWhenReady is a pause: the open play segment is closed first, then
            // status 3 is stored with the paused position.
            reportExit(eventTime, info)

            info.put("exit_play_loc", player!!.currentPosition)
            info.put("exit_status", 3)
        } else if (playbackState == Player.STATE_ENDED) { //播放结束
            reportExit(eventTime, info)

            // At the end the reported location is the full duration rather than the current
            // position.
            info.put("exit_play_loc", player!!.duration)
            info.put("exit_status", 2)//播放中
        } else if (playbackState == Player.STATE_IDLE && playWhenReady) {
            reportExit(eventTime, info)

            info.put("exit_play_loc", player!!.currentPosition)
            info.put("exit_status", 2)
        }


    }

    override fun onMetadata(eventTime: AnalyticsListener.EventTime, metadata: Metadata) {

    }

    /**
     * Status 4 stays until onSeekProcessed sets it back to 2. The start time and position stay
     * until that callback consumes them.
     */
    override fun onSeekStarted(eventTime: AnalyticsListener.EventTime) {
        Logger3.log(TAG, "onSeekStarted")

        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        if (player == null) {
            return
        }

        seekStartTime = SystemClock.elapsedRealtime()
        seekStartPosition = player!!.currentPosition

        info.put("exit_status", 4)
    }

    /**
     * 在seek完成之后调用，seekTime
     */
    override fun onSeekProcessed(eventTime: AnalyticsListener.EventTime) {
        Logger3.log(TAG, "onSeekProcessed")
        // seekStartTime is reset to -1 after each counted seek, so a processed seek with no
        // recorded start is ignored and each seek counts once.
        if (seekStartTime <= 0) {
            return
        }

        // Example: a seek started at elapsedRealtime 20000 and processed at 20450 adds 450 to
        // seek_time and 1 to seek_count.
        val seekTime = SystemClock.elapsedRealtime() - seekStartTime

        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        if (player == null) {
            return
        }

        val seekDistance = Math.abs(player!!.currentPosition - seekStartPosition)
        val duration = player!!.duration

        //计算seek结束后视频播放时间，和seek后的视频位置
        seekStartTime = -1
        // Both counters are read back from the stat info and default to zero the first time a seek
        // is counted.
        info.put("seek_count",
                (info["seek_count"] as Int? ?: 0) + 1)

        info.put("seek_time",
                (info["seek_time"] as Long? ?: 0L) + seekTime)

        info.put("exit_status", 2)
    }

    /**
     * Captures where playback was and how much was buffered ahead when a load began. Example:
     * position 12000 with buffered position 20000 records a remaining buffer of 8000.
     */
    override fun onLoadStarted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        Logger3.log(TAG, "loadDurationMs:${loadEventInfo.loadDurationMs},bytesLoaded:${loadEventInfo.bytesLoaded},responseHeaders:${loadEventInfo.responseHeaders}")

        if (loadingBufferRecords == null || player == null) {
            return
        }

        val record = JSONObject()
        record.put("load_begin_position", player!!.currentPosition)
        record.put("load_begin_buffer_remain", player!!.bufferedPosition - player!!.currentPosition)
        loadingBufferRecords.put(record)
    }

    /**
     * Uses the same position snapshot as onLoadStarted, taken at completion time but stored under
     * the load_begin_* keys, plus the bytes, duration and realtime reported for the load.
     */
    override fun onLoadCompleted(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {
        if (loadedBufferRecords == null || player == null) {
            return
        }

        val record = JSONObject()
        record.put("load_begin_position", player!!.currentPosition)
        record.put("load_begin_buffer_remain", player!!.bufferedPosition - player!!.currentPosition)
        record.put("load_bytes", loadEventInfo.bytesLoaded)
        record.put("load_duration", loadEventInfo.loadDurationMs)
        record.put("load_elapsed_time", loadEventInfo.elapsedRealtimeMs)
        loadedBufferRecords.put(record)
    }

    override fun onLoadCanceled(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData) {

    }

    override fun onLoadError(eventTime: AnalyticsListener.EventTime, loadEventInfo: LoadEventInfo, mediaLoadData: MediaLoadData, error: IOException, wasCanceled: Boolean) {

    }

    override fun onDownstreamFormatChanged(eventTime: AnalyticsListener.EventTime, mediaLoadData: MediaLoadData) {

    }

    /**
     * Becoming playable only records the cache length for the URL. Stopping closes the open play
     * segment through reportExit. The try covers the launch and reportExit calls in this frame;
     * the coroutine body runs later, outside it.
     */
    override fun onIsPlayingChanged(eventTime: AnalyticsListener.EventTime, isPlaying: Boolean) {
        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        if (player == null) {
            return
        }

        try {
            if (isPlaying) {
                launch {
                    // The cache lookup receives both the full URL string and the encoded path
                    // parsed from it.
                    val cacheLength = VideoPlayerManager.getInstance().getCachedLength(url, Uri.parse(url).encodedPath)
                    info.put("first_play_cache_length", cacheLength)
                }
            } else {
                Logger3.log(TAG, "onIsPlayingChanged, isPlaying-> $isPlaying, play position-> ${player?.currentPosition} eventTime->${eventTime.realtimeMs}")
                reportExit(eventTime, info)
            }
        } catch (e: Exception) {
            /* ignore */
        }

    }

    override fun onRepeatModeChanged(eventTime: AnalyticsListener.EventTime, repeatMode: Int) {

    }

    /**
     * Only the message is kept, and a later error overwrites an earlier one.
     */
    override fun onPlayerError(eventTime: AnalyticsListener.EventTime, error: ExoPlaybackException) {
        Logger3.log(TAG, error)

        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        info.put("error", error.message)
    }

    override fun onPlaybackParametersChanged(eventTime: AnalyticsListener.EventTime, playbackParameters: PlaybackParameters) {

    }

    override fun onPositionDiscontinuity(eventTime: AnalyticsListener.EventTime, reason: Int) {

    }

    override fun onTimelineChanged(eventTime: AnalyticsListener.EventTime, reason: Int) {

    }

    /**
     * A lag here is defined by the loading flag, not by STATE_BUFFERING: loading true opens a lag
     * with status 5, and loading false closes it.
     */
    override fun onIsLoadingChanged(eventTime: AnalyticsListener.EventTime, isLoading: Boolean) {
        if (this.url == null) {
            return
        }
        val info = VideoStatManager.instance.getStatInfo(url) ?: return

        if (isLoading) {
            beginLag(eventTime)
            info.put("exit_status", 5)
        } else {
            endLag(eventTime, info)
        }
    }

    override fun onTracksChanged(eventTime: AnalyticsListener.EventTime, trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {

    }

    override fun onBandwidthEstimate(eventTime: AnalyticsListener.EventTime, totalLoadTimeMs: Int, totalBytesLoaded: Long, bitrateEstimate: Long) {

    }

    /**
     * The timestamp and the duration are each written under two keys. The two currentTimeMillis
     * calls are separate, so the timestamps can differ slightly.
     */
    override fun onRenderedFirstFrame(eventTime: AnalyticsListener.EventTime, output: Any, renderTimeMs: Long) {
        val info = VideoStatManager.instance.getStatInfo(url) ?: return

        info.put("p_firstframe_timestamp", System.currentTimeMillis())
        info.put("firstFrame", System.currentTimeMillis())

        if (player != null) {
            info.put("video_duration", player!!.duration)
            info.put("videoDuration", player!!.duration)

            //解码码等信息
            val videoFormat = player!!.videoFormat
            if (videoFormat != null) {
                info.put("video_codec_format", videoFormat.codecs)
            }
            val audioFormat = player!!.audioFormat
            if (audioFormat != null) {
                info.put("audio_codec_format", audioFormat.codecs)
            }

            //分辨率
            val width = videoFormat?.width ?: 0
            val height = videoFormat?.height ?: 0
            // The pack format is a fixed string whatever the media is.
            info.put("video_pack_format", "mp4")
            info.put("video_resolution", width.toString() + "x" + height.toString())
            // The definition is the shorter side: 1280x720 and 720x1280 both give 720p. With no
            // video format the values are 0x0 and 0p.
            info.put("video_definition", Math.min(width, height).toString() + "p")
            info.put("exit_status", 1)
        }
    }

    override fun onVolumeChanged(eventTime: AnalyticsListener.EventTime, volume: Float) {

    }

    override fun onDecoderEnabled(eventTime: AnalyticsListener.EventTime, trackType: Int, decoderCounters: DecoderCounters) {

    }

    override fun onDecoderInitialized(eventTime: AnalyticsListener.EventTime, trackType: Int, decoderName: String, initializationDurationMs: Long) {

    }

    override fun onDecoderInputFormatChanged(eventTime: AnalyticsListener.EventTime, trackType: Int, format: Format) {

    }

    override fun onDecoderDisabled(eventTime: AnalyticsListener.EventTime, trackType: Int, decoderCounters: DecoderCounters) {

    }

    override fun onAudioSessionIdChanged(eventTime: AnalyticsListener.EventTime, audioSessionId: Int) {

    }

    override fun onAudioUnderrun(eventTime: AnalyticsListener.EventTime, bufferSize: Int, bufferSizeMs: Long, elapsedSinceLastFeedMs: Long) {

    }

    override fun onDroppedVideoFrames(eventTime: AnalyticsListener.EventTime, droppedFrames: Int, elapsedMs: Long) {

    }

    override fun onVideoSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {

    }

    override fun onSurfaceSizeChanged(eventTime: AnalyticsListener.EventTime, width: Int, height: Int) {

    }

    /**
     * Resetting playStartTime and playedTime makes reportExit a no-op until the next
     * markPlayStart. Any seek or lag start still pending is left as is.
     */
    override fun onPlayerReleased(eventTime: AnalyticsListener.EventTime) {
        if (this.url == null) {
            return
        }
        val info = VideoStatManager.instance.getStatInfo(url) ?: return

        info.put("player_create_timestamp", createTimestamp)
        info.put("player_release_timestamp", System.currentTimeMillis())
        createTimestamp = 0
        playStartTime = -1
        playedTime = 0

        // Each array is attached only when it holds at least one record.
        if (loadingBufferRecords != null && loadingBufferRecords.length() > 0) {
            info.put("data_loading_remaining_buffer_lengths", loadingBufferRecords)
        }
        if (loadedBufferRecords != null && loadedBufferRecords.length() > 0) {
            info.put("data_loaded_remaining_buffer_lengths", loadedBufferRecords)
        }
    }

    /**
     * Only the first loading start sets the time, so repeated loading-true events before an end
     * keep the earliest start.
     */
    private fun beginLag(eventTime: AnalyticsListener.EventTime) {
        Logger3.log(TAG, "start lag ${eventTime.eventPlaybackPositionMs}")

        if (lagStartTime < 0) {
            lagStartTime = SystemClock.elapsedRealtime()
        }
    }

    private fun endLag(eventTime: AnalyticsListener.EventTime, videoStatInfo: VideoStatInfo?) {
        if (lagStartTime <= 0) {
            return
        }

        //计算卡顿次数和卡顿时长
        val lagTime = SystemClock.elapsedRealtime() - lagStartTime
        // The start is cleared on every loading-end, so the next lag measures from its own start.
        lagStartTime = -1
        // Short lags are dropped after the start has already been cleared. Example: a start at
        // 5000 and an end at 5080 gives 80 and is discarded. An end at 5350 gives 350, which adds
        // one to total_buffer_count and 350 to total_buffer_time.
        if (lagTime <= 100) {
            return
        }

        // A lag that ends during playback is not counted.
        if (player!!.isPlaying) {
            return
        }
        Logger3.log(TAG, "end lag ${eventTime.currentPlaybackPositionMs}" + "    lagTime:" + lagTime)
        lagStartTime = -1

        // Counters change only when a stat info was passed in, each defaulting to zero on first
        // use.
        videoStatInfo?.let {
            it.put("total_buffer_count",
                    (it["total_buffer_count"] as Int? ?: 0) + 1)

            it.put("total_buffer_time",
                    (it["total_buffer_time"] as Long? ?: 0L) + lagTime)
        }
    }

    /**
     * Stores the last position for reportExit. A position from 60 to 149 inclusive stamps the
     * current wall-clock time, and each such call overwrites the stamp. Example: 100 stamps it and
     * 150 does not.
     */
    internal fun updatePlayPosition(position: Long) {
        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        if (player == null) {
            return
        }

        playPosition = position
        if (position in 60..149) {
            info.put("play_tenthofsecond_timestamp", System.currentTimeMillis())
        }
    }

    /**
     * Runs only after markPlayStart. Each call overwrites total_playtime with the sum of all play
     * segments, the current one ending at the first call after its start.
     */
    private fun reportExit(eventTime: AnalyticsListener.EventTime?, videoStatInfo: VideoStatInfo?) {
        // Does nothing before the first markPlayStart or after onPlayerReleased has reset the
        // start.
        if (playStartTime <= 0) {
            return
        }

        // The end is fixed by the first report after a start, so a pause followed by an idle or
        // ended report gives the same total.
        if (playEndTime < 0) {
            playEndTime = SystemClock.elapsedRealtime()
        }
        // Example: playedTime 3000, start 10000 and end 12000 give a total_playtime of 5000.
        val totalTime = playedTime + playEndTime - playStartTime
        videoStatInfo?.let {
            if (null == player) return@let
            it.put("total_playtime", totalTime)
            // Combines the last position from updatePlayPosition with the player's current
            // position through IntMathUtils.bound.
            it.put("exit_play_loc", IntMathUtils.bound(playPosition, player!!.currentPosition))
            it.put("exit_timestamp", System.currentTimeMillis())
            // URLs starting with "file" report "file". All others report whatever protocol
            // VideoPlayerManager currently holds.
            it.put("protocol", if (url != null && url!!.startsWith("file")) "file" else VideoPlayerManager.getInstance().getProtocol())

            // Any pending request metrics held by the manager are copied into this stat info on
            // every report.
            if (VideoPlayerManager.getInstance().tempMetrics != null) {
                reportRequestMetrics(VideoPlayerManager.getInstance().tempMetrics!!)
            }
        }
    }

    /**
     * Opens a new play segment. When a previous segment exists, its length is first folded into
     * playedTime, so successive starts never lose time.
     */
    internal fun markPlayStart(eventTime: AnalyticsListener.EventTime?, videoStatInfo: VideoStatInfo?) {
        val now = SystemClock.elapsedRealtime()
        // An unclosed previous segment (playEndTime -1) is closed at now. Example: start 1000,
        // closed at 4000, resumed at 10000 adds 3000 to playedTime.
        if (playStartTime > 0) {
            playedTime += (if (playEndTime >= 0) playEndTime else now) - playStartTime
        }
        playStartTime = now
        playEndTime = -1
    }

    /**
     * Each timing is stored as epoch milliseconds from its Date, or null when that phase has no
     * time. sendingEnd is the value stored as p_request_end. Exceptions are swallowed, so values
     * put before a failure remain.
     */
    fun reportRequestMetrics(metrics: RequestFinishedInfo.Metrics) {
        val info = VideoStatManager.instance.getStatInfo(url) ?: return
        try {
            info.put("p_request_start", metrics.requestStart?.time)
            info.put("p_request_end", metrics.sendingEnd?.time)
            info.put("p_dns_start", metrics.dnsStart?.time)
            info.put("p_dns_end", metrics.dnsEnd?.time)
            info.put("p_connect_start", metrics.connectStart?.time)
            info.put("p_connect_end", metrics.connectEnd?.time)
            info.put("p_secure_start", metrics.sslStart?.time)
            info.put("p_secure_end", metrics.sslEnd?.time)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private const val TAG = "VSMonitor"
    }
}
