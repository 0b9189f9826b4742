/*
 * A RelativeLayout that plays a video through a shared player from MockVideoProvider into its
 * inflated texture view, and reports the end of playback, errors and the first rendered frame to a
 * caller-supplied callback. startPlay stores the callback and presizes the texture view. It then
 * attaches the event listener, hands the texture view, the video and the output listener to the
 * player, rewinds and starts looping playback. Two listeners feed the callback: playerListener
 * reports the end, and videoListener reports errors and the first frame. release pauses the player
 * and removes only playerListener.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.FullCardVideoPlayerBinding
import unnamed.Logger3
import unnamed.VideoOutput

class FullCardVideoPlayer : RelativeLayout {
    /**
     * Both constructors inflate the layout attached to this view, so binding is always set before
     * any listener or method reads it.
     */
    constructor(context: Context) : super(context) {
        binding = FullCardVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FullCardVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    /**
     * Set only by startPlay when the video is non-null; while it is null, every listener event
     * reaches no callback.
     */
    var callBack: PlaybackCallback? = null

    /**
     * Most overrides only defer to the default implementation; only onPlayerStateChanged and
     * onPlayerError add behaviour.
     */
    private val playerListener = object : Player.EventListener {

        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            super.onTracksChanged(trackGroups, trackSelections)
        }

        override fun onSeekProcessed() {
            super.onSeekProcessed()
        }

        override fun onEvents(player: Player, events: Player.Events) {
            super.onEvents(player, events)
        }

        override fun onIsLoadingChanged(isLoading: Boolean) {
            super.onIsLoadingChanged(isLoading)
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            super.onShuffleModeEnabledChanged(shuffleModeEnabled)
        }

        override fun onLoadingChanged(playWhenReady: Boolean) {
            super.onLoadingChanged(playWhenReady)
        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // 4: playback reached the end
            if (playbackState == 4 && MockVideoProvider.getPlayer()?.isReleased() != true) {
                callBack?.onPlayEnd()
            }
        }

        override fun onStaticMetadataChanged(p0: MutableList<Metadata>) {
            super.onStaticMetadataChanged(p0)
        }

        override fun onPlaybackStateChanged(state: Int) {
            super.onPlaybackStateChanged(state)
        }

        override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
            super.onPlaybackParametersChanged(p0)
        }

        override fun onTimelineChanged(p0: Timeline, p1: Any?, p2: Int) {
            super.onTimelineChanged(p0, p1, p2)
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            super.onPlayWhenReadyChanged(playWhenReady, reason)
        }

        override fun onPlaybackSuppressionReasonChanged(mode: Int) {
            super.onPlaybackSuppressionReasonChanged(mode)
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            Logger3.log("首页视频播放", "call onPlayerError ${error.message}")
            // This handler only logs and never calls the callback; the second log is written only
            // when the shared player reports buffering at the time of the error.
            if (MockVideoProvider.getPlayer().isBuffering()) {
                Logger3.log("首页视频播放", "call onPlayerError 无法再换源")
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
        }

        override fun onTimelineChanged(p0: Timeline, p1: Int) {
            super.onTimelineChanged(p0, p1)
        }

        override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {
            super.onMediaItemTransition(p0, p1)
        }

        // ExoPlayer 2.14 has no listener call for offload scheduling; kept as a plain method.
        fun onExperimentalOffloadSchedulingEnabledChanged(shuffleModeEnabled: Boolean) {
        }

    }
    private lateinit var binding: FullCardVideoPlayerBinding

    /**
     * Passed to setVideoSource in startPlay. It forwards the real video size to the texture view
     * and errors and first-frame events to the callback.
     */
    private val videoListener = object : VideoOutput.Listener {
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            // Overrides any size preset from the image dimensions in startPlay, so the decoded
            // size wins.
            binding.textureView.setVideoSize(width, height)
            Logger3.log("首页视频播放", "call onVideoSizeChanged $width $height")
        }
        override fun onPlayerError(e: ExoPlaybackException?) {
            Logger3.log("首页视频播放", "call onPlayerError ${e?.message}")
            callBack?.onError(e)
        }
        // Progress updates are ignored.
        override fun onProgressUpdate(current: Long, total: Long) {

        }
        override fun onRenderFirstFrame() {
            super.onRenderFirstFrame()
            Logger3.log("首页视频播放", "call onRenderFirstFrame")
            callBack?.onFirstFrame()
        }
    }

    /**
     * Pauses the shared player without rewinding it; videoListener and callBack are left in place.
     */
    fun release() {
        val player = MockVideoProvider.getPlayer()

        player.setPlayWhenReady(false)
        player.removeListener(playerListener)
    }

    /**
     * With a null video, only the log and the fill mode run: no callback is stored and the player
     * is untouched.
     */
    fun startPlay(video: Image?, callBack: PlaybackCallback) {
        Logger3.log("首页视频播放", "call onResumePlay ")
        binding.textureView.setForceScaleFillTypeParent(true)
        video?.let {
            this.callBack = callBack
            // Presizing happens only when both dimensions are positive. For example, 1280x720 is
            // applied at once, while 0x720 leaves sizing to onVideoSizeChanged.
            if (it.width > 0 && it.height > 0) {
                binding.textureView.setVideoSize(it.width, it.height)
            }

            val player = MockVideoProvider.getPlayer()
            player.addListener(playerListener)
            player.setVideoSource(binding.textureView, it, videoListener)
            // The player is shared, so rewinding makes each start begin at position 0 rather than
            // where a previous use left off.
            player.seekTo(0)
            player.setLooping(true)
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Implemented by the caller of startPlay; onError may receive null, because videoListener
     * passes its nullable error through unchanged.
     */
    interface PlaybackCallback {
        fun onPlayEnd()

        fun onError(error: ExoPlaybackException?)

        fun onFirstFrame()
    }
}
