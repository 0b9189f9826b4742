/*
 * Plays one video item taken from the fragment arguments through a VideoPlayer, and keeps the
 * cover, spinner, pause icon, seek bar, mute toggle and long-press speed badge in step with the
 * player. Two listener objects do the work: eventListener receives progress, size, error and
 * first-frame events, and playerListener receives state changes but is registered only while the
 * player is attached. The play-time fields (startPosition, playStartMillis, playStartElapsed,
 * accumulatedPlayMillis) are shared by the visibility, click and state callbacks. onVideoEnd turns
 * them into one PlaybackReporter.report call and then resets them. Every path that uses binding
 * needs onViewCreated to have run first.
 */
package com.garnenix.us.maga.ui.media

import android.content.res.Resources
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SeekBar
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import kotlin.math.abs
import unnamed.AssetUrls
import unnamed.BaseMediaFragment
import unnamed.LongPressDetector
import unnamed.MagaImageLoader
import unnamed.NetworkUtils
import unnamed.PlaybackReporter
import unnamed.UIUtils
import unnamed.VideoBinding
import unnamed.VideoEvents
import unnamed.VideoPlayer

open class VideoFragment : BaseMediaFragment(), View.OnClickListener {
    private lateinit var binding: VideoBinding
    private var player: VideoPlayer? = null
    private var hasPlaybackError = false

    /**
     * True from the start to the end of a seek-bar drag, so that onProgress stops moving the thumb
     * while the user's finger is on it.
     */
    private var isUserSeeking = false

    /**
     * While true, setPlayerAttached(true) records the current position as startPosition;
     * onPlayPauseClick clears it around its own call so that resuming from a tap leaves
     * startPosition alone.
     */
    private var resumeOnPlay = true
    private var startPosition = 0L

    /**
     * Wall-clock start time used in the report; 0 means no play session is open, and onVideoEnd
     * then skips reporting.
     */
    private var playStartMillis = 0L
    /**
     * Elapsed-realtime base for the segment that is playing now; each pause adds now minus this
     * value to accumulatedPlayMillis.
     */
    private var playStartElapsed = 0L
    private var accumulatedPlayMillis = 0L

    /**
     * Read lazily from the "__intent_extra" argument; the report falls back to "other" when it is
     * absent.
     */
    private val fromSource: String? by lazy {
        arguments?.get("__intent_extra") as? String
    }

    /**
     * Read lazily from the "__intent_report" argument that newInstance stores.
     */
    private val jsonReport: String? by lazy {
        arguments?.get("__intent_report") as? String
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pads the container by the top inset so the video sits below the status bar.
        applyWindowInsets {
            binding.imageContainer.setPadding(0, it.top, 0, 0)
        }
        binding = VideoBinding.bind(view)
        initLongPressListener()
        binding.progress.visibility = View.VISIBLE

        // player is a plain field set by newInstance and is not kept in the arguments, so a
        // recreated fragment reaches this point with null and falls back to the mock provider.
        if (player == null) {
            player = MockVideoProvider.getPlayer()
        }

        player?.let {
            // Provisional maximum only; updateProgress soon replaces it with the duration in
            // milliseconds. Progress is therefore in ms: with max 30000, releasing the thumb at
            // 12000 seeks to 12 s.
            binding.seekBar.max = 10000
            binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar?,
                    progress: Int,
                    fromUser: Boolean
                ) {
                }

                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    isUserSeeking = true
                }

                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    isUserSeeking = false
                    player?.seekTo(seekBar?.progress?.toLong() ?: 0L)
                }
            })
            // Throws if the "Medias" argument is missing or is not an Image.
            MagaImageLoader.loadThumbnail(binding.videoCover, currentImage as Image)
            it.setVideoSource(binding.textureView, currentImage!!, eventListener)
            it.play()
        }

        currentImage?.let {
            setupTransform(it)
            // Metadata duration is in seconds, so 15 becomes 15000 ms; it fills the labels until
            // the player reports progress.
            val duration = it.video?.duration?.times(1000) ?: 0L
            updateProgress(0L, duration)
            // End margin of the bottom bar: 95dp when the item can be downloaded, 0 when
            // isReviewCanDownload is false, otherwise 45dp. The value is converted with the system
            // display metrics, so at density 2.0, 95dp becomes 190px.
            val endPadding = when {
                // Can download
                it.canDownload() -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 95f, Resources.getSystem().displayMetrics
                ).toInt()

                !it.isReviewCanDownload() -> 0

                else -> TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 45f, Resources.getSystem().displayMetrics
                ).toInt()
            }
            // A zero margin, or layout params that are not FrameLayout params, leave the bar's
            // existing margins as they are.
            if (endPadding > 0) {
                val params = binding.bottomBar.layoutParams as? FrameLayout.LayoutParams
                if (params != null) {
                    params.setMargins(0, 0, endPadding, 0)
                    binding.bottomBar.layoutParams = params
                }
            }
            // Starts from the item's own size; onVideoSizeChanged replaces it with the decoded
            // size.
            binding.textureView.setVideoSize(it.width, it.height)
        }

        // The toggle's selected state mirrors isLoading(). toggleMute flips the player's mute
        // (volume 0) through setMuted and shows the new value as the selected state.
        binding.muteToggle.isSelected = player?.isLoading() ?: false
        binding.muteToggle.visibility = View.VISIBLE
        binding.videoTimePassed.setPadding(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics
            ).toInt(), 0, 0, 0
        )

        binding.textureView.setScaleType(2)
        // Taps on the video and on the pause icon both toggle playback.
        listOf(binding.imageContainer, binding.videoPause).forEach {
            it.setOnClickListener { v ->
                onPlayPauseClick(v)
            }
        }
    }

    /**
     * Becoming visible attaches the gesture listeners, starts playback and timing through
     * setPlayerAttached, and mutes the player. Becoming hidden detaches them, closes the play
     * segment, reports it through onVideoEnd(true), and unmutes the player.
     */
    override fun onUserVisibilityChanged(visible: Boolean) {
        super.onUserVisibilityChanged(visible)
        if (visible) {
            binding.layoutMedias.setOnTransformListener(transformListener())
            binding.layoutMedias.setOnDraggedListener(draggedListener())
            player?.apply {
                setPlayerAttached(true)
                this.setMuted(true)
                accumulatedPlayMillis = 0L
            }
        } else {
            binding.layoutMedias.setOnTransformListener(null)
            binding.layoutMedias.setOnDraggedListener(null)
            player?.apply {
                setPlayerAttached(false)
                onVideoEnd(true)
                this.setMuted(false)
            }
        }
    }

    override fun onExit() {
        setExiting(true)
        binding.layoutMedias.exit()
    }

    /**
     * isAdded guards the enter animation against a fragment that is already detached.
     */
    override fun onResume() {
        super.onResume()
        if (isAdded) {
            binding.layoutMedias.enter()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_video, container, false)
    }

    /**
     * Uses the player's duration when it is positive; otherwise uses the metadata seconds times
     * 1000 (for example 20 gives 20000), and 0 when both are missing. Throws if there is no
     * player.
     */
    fun getPlaybackDuration(): Long {
        val playerDuration = player?.getDuration()!!
        return if (playerDuration > 0) {
            player?.getDuration()
        } else {
            currentImage?.video()?.duration?.times(1000)
        } ?: 0L
    }

    /**
     * Holding the video while it plays switches to 2x speed and shows the badge; releasing always
     * returns to 1x and hides the badge, even if 2x was never applied.
     */
    private fun initLongPressListener() {
        binding.muteToggle.setOnClickListener(this@VideoFragment)
        binding.imageContainer.setOnLongPressListener(object : LongPressDetector.LongPressListener {
            override fun onLongPressRelease() {
                updateSpeedFlag(1)
                player?.getPlaybackInfo()?.setPlaybackParameters(PlaybackParameters(1f))
            }

            override fun onLongPress() {
                if (player?.isPlaying() == true) {
                    updateSpeedFlag(2)
                    player?.getPlaybackInfo()?.setPlaybackParameters(PlaybackParameters(2f))
                }
            }
        })
    }

    /**
     * A non-zero volume means sound is on, so the call mutes and marks the toggle selected; a
     * volume of 0 unmutes and clears the selection.
     */
    fun toggleMute(clickView: View) {
        player?.apply {
            val muted = getPlaybackInfo().volume != 0f
            setMuted(muted)
            clickView.isSelected = muted
        }
    }

    private val eventListener: VideoEvents.Listener = object : VideoEvents.Listener {
        override fun onVideoSizeChanged(
            width: Int,
            height: Int,
            unappliedRotationDegrees: Int,
            pixelWidthHeightRatio: Float
        ) {
            super.onVideoSizeChanged(width, height, unappliedRotationDegrees, pixelWidthHeightRatio)
            binding.textureView.setVideoSize(width, height)
        }

        // Progress ticks are dropped while the user drags the thumb or the player is paused. The
        // first tick during playback hides the spinner. Moves of 500 ms or less from the last
        // shown position are ignored: from 3000, a tick at 3400 is skipped and one at 3600 updates
        // the labels.
        override fun onProgress(position: Long, duration: Long) {
            if (isUserSeeking) {
                return
            }

            if (player?.isPlaying() == false) {
                return
            }

            if (player?.isPlaying() == true) {
                binding.progress.visibility = View.GONE
            }

            if (abs(lastPlaybackPosition - position) <= 500L) {
                return
            }

            lastPlaybackPosition = position
            updateProgress(position, duration)
        }

        // Shows the pause icon so the user can retry, warns only when the network is down, and
        // closes the play session without starting a new one.
        override fun onError(error: ExoPlaybackException) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showToast(getString2(R.string.common_networkoff))
            }
            binding.videoPause.visibility = View.VISIBLE
            binding.progress.visibility = View.GONE
            hasPlaybackError = true
            onVideoEnd(true)
        }

        // Keeps the thumbnail up until real frames exist.
        override fun onRenderedFirstFrame() {
            super.onRenderedFirstFrame()
            binding.videoCover.visibility = View.INVISIBLE
        }
    }

    val playerListener: Player.EventListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_READY -> onReady(playWhenReady)
                Player.STATE_BUFFERING -> onBuffering(playWhenReady)
                // A released player ends with no report.
                Player.STATE_ENDED -> {
                    if (player?.isReleased() != true) {
                        onVideoEnd()
                    }
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            if (reason == 0) {
                onVideoEnd()
            }
        }

        // Buffering time is not counted: the segment is closed and the clocks are zeroed until
        // onReady starts them again.
        private fun onBuffering(playWhenReady: Boolean) {
            onVideoEnd(true)
            binding.progress.visibility = View.VISIBLE
        }

        private fun onReady(playWhenReady: Boolean) {
            binding.progress.visibility = View.GONE
            binding.videoPause.visibility = View.GONE
            // Restarts both clocks when playback can continue, so the next segment is measured
            // from here.
            playStartMillis = System.currentTimeMillis()
            playStartElapsed = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Adds the running segment when the player is still playing, then reports if a session is open
     * with time in it. For example, with playStartElapsed 10000, now at 14500 and 2000 already
     * accumulated, it reports 6500 ms.
     */
    fun onVideoEnd(withBackground: Boolean = false) {
        binding.progress.visibility = View.GONE

        if (player?.isPlaying() == true) {
            accumulatedPlayMillis += SystemClock.elapsedRealtime() - playStartElapsed
        }

        if (playStartMillis > 0 && accumulatedPlayMillis > 0) {
            PlaybackReporter.report(
                image = currentImage,
                mediaId = currentImage?.mediaId() ?: 0L,
                startPosition = startPosition,
                duration = getPlaybackDuration(),
                playStartMillisLocal = playStartMillis,
                playCurrentTimeMillis = System.currentTimeMillis(),
                playTimeMillis = accumulatedPlayMillis,
                fromSource = fromSource ?: "other",
                result = 1
            )
        }
        startPosition = 0L
        accumulatedPlayMillis = 0L
        // withBackground leaves no open session; otherwise a new session starts at once, for
        // example when the video replays after it ends.
        playStartMillis = if (withBackground) 0L else System.currentTimeMillis()
        playStartElapsed = if (withBackground) 0L else SystemClock.elapsedRealtime()
    }

    /**
     * Pausing shows the icon, detaches the player and reports the play time. Resuming hides the
     * icon and reattaches the player without resetting startPosition.
     */
    private fun onPlayPauseClick(clickView: View) {
        player?.apply {
            if (this.isPlaying()) {
                this@VideoFragment.binding.videoPause.visibility = View.VISIBLE
                this@VideoFragment.setPlayerAttached(false)
                onVideoEnd(true)
            } else {
                this@VideoFragment.binding.videoPause.visibility = View.INVISIBLE
                resumeOnPlay = false
                this@VideoFragment.setPlayerAttached(true)
                resumeOnPlay = true
            }
        }
    }

    override fun onClick(v: View?) {
        if (v == binding.muteToggle) {
            toggleMute(v)
        }
    }

    /**
     * Adds or removes playerListener, opens or closes the timing segment, sets the video source
     * again, and sets playWhenReady. Throws when there is no player.
     */
    private fun setPlayerAttached(shouldPlay: Boolean) {
        if (shouldPlay) {
            player?.addListener(this@VideoFragment.playerListener)
        } else {
            player?.removeListener(this@VideoFragment.playerListener)
        }
        if (!shouldPlay && player!!.isPlaying()) {
            accumulatedPlayMillis += SystemClock.elapsedRealtime() - playStartElapsed
        } else if (shouldPlay) {
            if (shouldPlay && resumeOnPlay) {
                player?.let {
                    startPosition = it.getCurrent()
                }
            }
            playStartMillis = System.currentTimeMillis()
            playStartElapsed = SystemClock.elapsedRealtime()
        }

        // The source is bound again on every attach and detach, with the same texture view and
        // eventListener.
        player?.setVideoSource(binding.textureView, currentImage!!, eventListener)
        player!!.setPlayWhenReady(shouldPlay)
    }

    /**
     * Both values are in milliseconds. The seek bar's max becomes the duration, so progress and
     * seekTo share the same units.
     */
    fun updateProgress(progress: Long, duration: Long) {
        binding.videoDuration.text = UiConfig.formatDuration(duration)
        binding.videoTimePassed.text = UiConfig.formatDuration(progress)
        binding.seekBar.max = duration.toInt()
        binding.seekBar.progress = progress.toInt()
    }

    /**
     * Starts from a 9:16 portrait ratio (0.5625) and replaces it with the resource's real ratio
     * when both sides are positive: 1920x1080 gives about 1.78. Tall images dismiss after a
     * shorter drag, set at 0.2.
     */
    fun setupTransform(image: Image) {
        binding.layoutMedias.setThumbRect(image.drawCacheRect())
        binding.layoutMedias.setWidthAndHeightRatio(0.5625f)
        binding.layoutMedias.setDragEnable(true)
        binding.layoutMedias.setDragEnable(true)
        binding.layoutMedias.setContentView(binding.imageContainer)
        binding.layoutMedias.setThumbRect(image.drawCacheRect())
        val src = image.resource()
        if (src != null) {
            if (Media.isTallImage(src)) {
                binding.layoutMedias.setUpDismissPercent(0.2f)
            }
            if (src.height > 0 && src.width > 0) {
                binding.layoutMedias.setWidthAndHeightRatio(src.width.toFloat() / src.height)
            }
        }
    }

    /**
     * A multiple of 1 or less hides the badge; any larger value loads the fast-forward animation
     * and shows it.
     */
    private fun updateSpeedFlag(speedMultiple: Int) {
        if (speedMultiple <= 1) {
            binding.speedFlagView.root.visibility = View.GONE
        } else {
            UIUtils.loadImage(
                binding.speedFlagView.speedAnim,
                AssetUrls.of("anim_fast_forward.webp")
            )
            binding.speedFlagView.root.visibility = View.VISIBLE
        }
    }

    /**
     * newInstance stores a Media under this key, and the safe cast gives null unless it is an
     * Image.
     */
    private val currentImage: Image? by lazy {
        arguments?.get("Medias") as? Image
    }

    companion object Factory {
        /**
         * Lives in the companion object, so every VideoFragment instance shares it in the 500 ms
         * check in onProgress.
         */
        private var lastPlaybackPosition = 0L

        /**
         * The player reference is set on the instance and is not saved in the arguments bundle.
         */
        fun newInstance(
            media: Media,
            videoPlayProvider: VideoPlayer,
            from: String,
            jsonObject: String,
        ): VideoFragment {
            val f = VideoFragment()
            val args = Bundle(1)
            args.putParcelable("Medias", media)
            args.putString("__intent_extra", from)
            args.putString("__intent_report", jsonObject)
            f.arguments = args
            f.player = videoPlayProvider
            return f
        }
    }
}
