package com.garnenix.us.maga.ui.tabs.newhome.widget.video

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.k
import com.google.android.exoplayer2.o
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.t
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import unnamed.FullCardVideoPlayerBinding
import unnamed.Logger3
import unnamed.PlaybackSettings
import unnamed.RuleSet
import unnamed.VideoOutput

/**
 * Hosts one card's video on the player shared through MockVideoProvider. Both constructors inflate
 * the binding, so it is ready before startPlay or release can run.
 */
class FullCardVideoPlayer : RelativeLayout {
    constructor(context: Context) : super(context) {
        binding = FullCardVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = FullCardVideoPlayerBinding.inflate(LayoutInflater.from(context), this, true)
    }

    var callBack: PlaybackCallback? = null

    private val playerListener = object : o.a {

        override fun A(trackGroups: TrackGroupArray?, trackSelections: RuleSet?) {
            super.A(trackGroups, trackSelections)
        }

        override fun D() {
            super.D()
        }

        override fun J(player: o?, events: o.b?) {
            super.J(player, events)
        }

        override fun B(isLoading: Boolean) {
            super.B(isLoading)
        }

        override fun L(shuffleModeEnabled: Boolean) {
            super.L(shuffleModeEnabled)
        }

        override fun W(playWhenReady: Boolean) {
            super.W(playWhenReady)
        }

        override fun M(playWhenReady: Boolean, playbackState: Int) {
            // 4: playback reached the end
            if (playbackState == 4 && MockVideoProvider.getPlayer()?.isReleased() != true) {
                callBack?.onPlayEnd()
            }
        }

        override fun j(p0: MutableList<com.google.android.exoplayer2.n4.a>?) {
            super.j(p0)
        }

        override fun f(state: Int) {
            super.f(state)
        }

        override fun e(p0: PlaybackSettings?) {
            super.e(p0)
        }

        override fun N(p0: t?, p1: Any?, p2: Int) {
            super.N(p0, p1, p2)
        }

        override fun R(playWhenReady: Boolean, reason: Int) {
            super.R(playWhenReady, reason)
        }

        override fun m(mode: Int) {
            super.m(mode)
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            super.onRepeatModeChanged(repeatMode)
        }

        // Errors reaching this listener are only logged. callBack.onError is reached only through
        // videoListener.onPlayerError.
        override fun b(error: ExoPlaybackException) {
            super.b(error)
            Logger3.log("首页视频播放", "call onPlayerError ${error.message}")
            if (MockVideoProvider.getPlayer().isBuffering()) {
                Logger3.log("首页视频播放", "call onPlayerError 无法再换源")
            }
        }

        override fun y(reason: Int) {
            super.y(reason)
        }

        override fun g(isPlaying: Boolean) {
            super.g(isPlaying)
        }

        override fun l(p0: t?, p1: Int) {
            super.l(p0, p1)
        }

        override fun O(p0: k?, p1: Int) {
            super.O(p0, p1)
        }

        override fun S(shuffleModeEnabled: Boolean) {
            super.S(shuffleModeEnabled)
        }

    }
    private lateinit var binding: FullCardVideoPlayerBinding

    private val videoListener = object : VideoOutput.Listener {
        // The decoded size replaces any size preset from the Image in startPlay.
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            binding.textureView.setVideoSize(width, height)
            Logger3.log("首页视频播放", "call onVideoSizeChanged $width $height")
        }
        override fun onPlayerError(e: ExoPlaybackException?) {
            Logger3.log("首页视频播放", "call onPlayerError ${e?.message}")
            callBack?.onError(e)
        }
        override fun onProgressUpdate(current: Long, total: Long) {

        }
        override fun onRenderFirstFrame() {
            super.onRenderFirstFrame()
            Logger3.log("首页视频播放", "call onRenderFirstFrame")
            callBack?.onFirstFrame()
        }
    }

    /**
     * The player is shared, so this only pauses it and detaches this view's playerListener. It
     * does not release the player.
     */
    fun release() {
        val player = MockVideoProvider.getPlayer()

        player.setPlayWhenReady(false)
        player.removeListener(playerListener)
    }

    /**
     * A null video leaves callBack, listeners and source untouched. Only the fill flag is set.
     */
    fun startPlay(video: Image?, callBack: PlaybackCallback) {
        Logger3.log("首页视频播放", "call onResumePlay ")
        binding.textureView.setForceScaleFillTypeParent(true)
        video?.let {
            this.callBack = callBack
            // A zero or negative dimension skips presetting, so the view waits for
            // onVideoSizeChanged.
            if (it.width > 0 && it.height > 0) {
                binding.textureView.setVideoSize(it.width, it.height)
            }

            val player = MockVideoProvider.getPlayer()
            // Each startPlay adds playerListener again. release is what removes it.
            player.addListener(playerListener)
            player.setVideoSource(binding.textureView, it, videoListener)
            // Seeking to 0 makes a reused shared player restart this clip from the beginning.
            player.seekTo(0)
            player.setLooping(true)
            player.setPlayWhenReady(true)
        }
    }

    interface PlaybackCallback {
        fun onPlayEnd()

        fun onError(error: ExoPlaybackException?)

        fun onFirstFrame()
    }
}
