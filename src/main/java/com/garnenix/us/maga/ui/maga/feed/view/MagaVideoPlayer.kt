/*
 * Displays one video item inside a feed or detail screen and drives the VideoPlayer returned by
 * MockVideoProvider.getPlayer() for it. setData binds an Image (and optionally its Post), lays out
 * the cover, aspect ratio and controls, and puts the view in an idle state. onResumePlay and
 * pausePlay then attach and detach playerListener and rendererListener, whose callbacks switch the
 * spinner, play icon, cover and seek bar. The same callbacks open and close play-time intervals in
 * startWallTime, startElapsed and lastPosition, which reportPlayDuration sends to PlayTracker.
 * setData must run before any method that reads media, and while parentPlayer is set, pause and
 * resume go to that player instead.
 */
package com.garnenix.us.maga.ui.maga.feed.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.SystemClock
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.HttpDataSource
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getDrawableRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.share.PlayerShareDownloadProgressView
import org.json.JSONObject
import unnamed.AspectHelper
import unnamed.AssetHelper
import unnamed.ColorResolver
import unnamed.ControlsHelper
import unnamed.EventBus
import unnamed.ImageFilter
import unnamed.ImageLoader
import unnamed.LongPressFrame
import unnamed.Logger
import unnamed.MagaVideoBinding
import unnamed.NetworkUtils
import unnamed.NonFeedMarker
import unnamed.PlayPauseEvent
import unnamed.PlayTracker
import unnamed.RendererListener
import unnamed.RequestOptionsHelper
import unnamed.RoundedTransform
import unnamed.UIUtils
import unnamed.VideoCompleteEvent
import unnamed.VideoPlayer
import unnamed.VideoPlayerManager
import kotlin.math.abs

/**
 * The view is its own seek bar listener and click listener, so the single onClick below routes
 * taps on the mute icon, play icon, full-screen icon, surface and root; the init block registers
 * all of them.
 */
open class MagaVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr), SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    /**
     * Set by setData and null when the item was bound with media alone.
     */
    private var currentPost: Post? = null
    private val TAG = "MagaVideoPlayer"
    /**
     * Optional filter consulted by onClick and togglePlayPause; when it is null, the "== true"
     * checks fail and those branches fall through.
     */
    private var payloadClickListener: ImageFilter? = null
    /**
     * Both padding values are dpToPx(0), so the padding set from them in setData is zero pixels.
     */
    private val horizontalPadding: Float = dpToPx(0).toFloat()
    private val defaultPadding: Int = dpToPx(0)
    /**
     * When true and the context is PostSlideDetailActivity, updateProgress posts
     * VideoCompleteEvent as playback nears its end.
     */
    private var needPostComplete = false
    /**
     * The next four fields describe one open play interval: wall-clock start for the report span,
     * monotonic start for the played time, and the position at start. Zero start values mean no
     * interval is open.
     */
    private var startWallTime: Long = 0L
    private var playedAccumulated: Long = 0L
    private var lastPosition: Long = 0L
    private var startElapsed: Long = 0L
    private var source: String? = null
    private var tag: String? = null
    /**
     * True while the user drags the thumb, so onProgress stops moving it under the finger.
     */
    private var seeking = false
    /**
     * Reading media before setData throws UninitializedPropertyAccessException; hasMedia checks
     * this first.
     */
    lateinit var media: Image
    /**
     * Inflated into this view on first access, which happens in the init block.
     */
    val binding: MagaVideoBinding by lazy { MagaVideoBinding.inflate(LayoutInflater.from(context), this) }
    val videoProvider: VideoPlayer = MockVideoProvider.getPlayer()
    /**
     * When non-null, pausePlay and onResumePlay forward to this player and do nothing locally;
     * resetPlayer clears it.
     */
    var parentPlayer: MagaVideoPlayer? = null
    var shareProgressView: PlayerShareDownloadProgressView? = null
    /**
     * Read only by shouldShowControls, where true turns off the feed-style controls.
     */
    private var locked: Boolean = false
    /**
     * Set by setData for media type 14 or gif-mp4 media; such items play without controls, and
     * tapping them opens the detail view.
     */
    private var gifLike: Boolean = false
    /**
     * When above zero, the update path of setData uses this ratio as it stands instead of
     * computing one.
     */
    var aspectRatio: Float = 0f

    /**
     * Last position accepted by the onProgress throttle; reset to 0 on every resume so the first
     * callback of a new run gets through.
     */
    private var lastPlayedPosition = 0L
    /**
     * Registered on the provider in onResumePlay and removed in pausePlay and
     * onDetachedFromWindow, so state changes only reach a view that is actively playing.
     */
    private val playerListener = object : Player.EventListener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // Falls back to 0 so that logging a state change before setData does not throw on the
            // lateinit media.
            val pid = if (this@MagaVideoPlayer.hasMedia()) {
                this@MagaVideoPlayer.media.getPid()
            } else {
                0L
            }
            Logger.debug(getSimpleClassName(this), "  onPlayerStateChanged = postId(${pid}) $playWhenReady    $playbackState")
            when (playbackState) {
                // Buffering closes the current play interval, so stalls are not counted as watch
                // time; onReady opens a new one through setPlayerPlaying(true).
                Player.STATE_BUFFERING -> {
                    this.onBuffering(playWhenReady)
                    reportPlayDuration()
                }
                Player.STATE_ENDED -> {
                    Logger.debug(getSimpleClassName(this), "onPlayerStateChanged: Player.STATE_ENDED")
                    // End handling is skipped once the provider has been released, so its views
                    // are not touched.
                    if (!videoProvider.isReleased())
                        onEnded()
                }
                Player.STATE_READY -> this.onReady(playWhenReady)
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            super.onPositionDiscontinuity(reason)
            Logger.debug(getSimpleClassName(this), " onPositionDiscontinuity reason = $reason")
            when (reason) {
                // An automatic transition such as a repeat counts as one finished play, and a new
                // interval starts, so each pass is reported separately.
                Player.DISCONTINUITY_REASON_AUTO_TRANSITION -> {
                    Logger.debug(getSimpleClassName(this), "onPositionDiscontinuity: DISCONTINUITY_REASON_PERIOD_TRANSITION")
                    restartTiming()
                }
            }
        }

        override fun onPlayerError(error: ExoPlaybackException) {
            super.onPlayerError(error)
            // The toast appears only when the player is not buffering and the device is offline or
            // the cause is an HTTP data source failure.
            if (!videoProvider.isBuffering()) {
                if (NetworkUtils.isConnected().not() || error.cause is HttpDataSource.HttpDataSourceException) {
                    showToast(this, getString2(R.string.video_invalid))
                }
            }
        }

        // Hides the play icon at once; the spinner runnable is cancelled by onReady and by
        // pausePlay through removeCallbacks, so only longer stalls show it.
        private fun onBuffering(flag: Boolean) {
            binding.playIcon.visibility = View.GONE
            // Only show the loading view if buffering lasts a while
            postDelayed(showLoadingTask, 500)
        }

        // The play icon comes back unselected only when the provider no longer reports playing.
        private fun onEnded() {
            binding.loadingView.visibility = View.GONE
            val playing = videoProvider.isPlaying()
            if (!playing) {
                binding.playIcon.visibility = View.VISIBLE
                binding.playIcon.isSelected = false
            }
        }

        // Cancels any pending spinner, sets the icon's selected state from playWhenReady and opens
        // a play interval at the current position; each READY callback, including one after a
        // seek, restarts the interval clocks.
        private fun onReady(playWhenReady: Boolean) {
            removeCallbacks(showLoadingTask)
            binding.loadingView.visibility = View.GONE
            binding.playIcon.visibility = View.GONE
            binding.playIcon.isSelected = playWhenReady
            setPlayerPlaying(true)
        }
    }
    /**
     * Passed to setVideoSource in onResumePlay, so these callbacks concern the surface of this
     * view.
     */
    private val rendererListener: RendererListener = object : RendererListener {
        override fun onVideoSizeChanged(width: Int, height: Int, unappliedRotationDegrees: Int, pixelWidthHeightRatio: Float) {
            // Replaces the declared media size given in setData with the stream's real size once
            // it is known.
            binding.textureView.setVideoSize(width, height)
        }

        override fun onRenderedFirstFrame() {
            // INVISIBLE rather than GONE keeps the cover's layout space; showIdleState makes it
            // visible again for the next bind.
            binding.coverImage.visibility = View.INVISIBLE
            Logger.debug(getSimpleClassName(this), "OnPlayerListener: onRenderFirstFrame")
        }

        override fun onProgress(currentTime: Long, duration: Long) {
            // Throttles updates to moves of more than 500 ms while playing and not seeking: with
            // 1000 accepted, a callback at 1300 is ignored and one at 1600 is accepted. Because of
            // abs, a backward jump of more than 500 ms also passes.
            if (!seeking && videoProvider.isPlaying() && abs(currentTime - lastPlayedPosition) > 500) {
                lastPlayedPosition = currentTime
                this@MagaVideoPlayer.updateProgress(currentTime, duration)
            }
        }

        override fun onPlayerError(error: ExoPlaybackException?) {
            // Stops the provider, marks the first video URL entry as failed with
            // VideoPlayerManager when one exists, restores the play icon and closes the play
            // interval.
            videoProvider.stop()
            Logger.debug(getSimpleClassName(this), "onPlayerError>>>$error")
            val urlInfo = media.getVideoUrlInfo()?.get(0)
            urlInfo?.let {
                VideoPlayerManager.getInstance().markFailed(urlInfo)
            }
            binding.loadingView.visibility = View.GONE
            binding.playIcon.visibility = View.VISIBLE
            binding.playIcon.isSelected = false
            error?.printStackTrace()
            reportPlayDuration()
        }
    }

    /**
     * Both tasks are kept as fields so removeCallbacks can cancel the same Runnable instance that
     * postDelayed scheduled.
     */
    private val hideControlsTask = Runnable { setControlLayoutVisibility(false) }
    private val showLoadingTask = Runnable { showLoadingOn() }

    /**
     * Resets the timeline, full-screen and play icon to GONE, then shows controls by mode:
     * visibility with fromIconPause gives the paused look (play icon, plus remaining time in feed
     * mode); visibility alone shows the full controls; false leaves only remaining time in feed
     * mode. It always cancels a pending auto-hide, so callers that want one call scheduleAutoHide
     * afterwards.
     */
    fun setControlLayoutVisibility(visibility: Boolean, fromIconPause: Boolean = false) {
        val isFeed = shouldShowControls()
        if (!isFeed) binding.muteIcon.visibility = View.GONE
        // This overrides the line above: from here the mute icon's visibility follows the
        // provider's isLoading() flag until a later branch changes it.
        binding.muteIcon.isVisible = videoProvider.isLoading()
        binding.currentTimeText.visibility = View.GONE
        binding.seekBar.visibility = View.GONE
        binding.totalTimeText.visibility = View.GONE
        binding.fullScreenIcon.visibility = View.GONE
        binding.playIcon.visibility = View.GONE
        if (visibility) {
            binding.muteIcon.isSelected = videoProvider.isLoading()
            if (fromIconPause) {
                binding.playIcon.visibility = View.VISIBLE
                if (isFeed) {
                    binding.muteIcon.isVisible = videoProvider.isLoading()
                    binding.remainTimeText.visibility = View.VISIBLE
                    binding.totalTimeText.visibility = View.GONE
                } else {
                    binding.remainTimeText.visibility = View.GONE
                    binding.totalTimeText.visibility = View.GONE
                    binding.muteIcon.isVisible = false
                }
                binding.playIcon.isSelected = false
                hideCommentViews()
            } else {
                ControlsHelper.onControlsShown()
                binding.muteIcon.visibility = View.VISIBLE
                binding.currentTimeText.visibility = View.VISIBLE
                binding.seekBar.visibility = View.VISIBLE
                binding.totalTimeText.visibility = View.VISIBLE
                binding.fullScreenIcon.visibility = View.VISIBLE
                binding.playIcon.visibility = View.VISIBLE
                // The icon shows as selected when the provider reports canSeekTo for this media
                // id, the same test togglePlayPause uses to decide between playing and paused.
                binding.playIcon.isSelected = videoProvider.canSeekTo(media.getId())
                this.binding.remainTimeText.visibility = View.GONE
                // Comment videos also bring back the share progress view, which hideCommentViews
                // hides again.
                if (media.isCommentVideo()) {
                    this.shareProgressView?.visibility = View.VISIBLE
                }
            }
        } else {
            if (isFeed) binding.remainTimeText.visibility = View.VISIBLE
            hideCommentViews()
        }
        removeCallbacks(hideControlsTask)
    }

    /**
     * Binds media with no post; post-derived ids are then not copied onto media.
     */
    open fun setData(
        media: Image,
        source: String? = "other",
        tag: String? = "other",
        update: Boolean = false,
    ) {
        setData(null, media, source, tag, update)
    }

    /**
     * Main bind: picks the gif-like mode, copies post ids onto media, lays out one of three modes,
     * loads the cover images, then resets to the idle, paused look. Calling it again for a new
     * item repeats all of this.
     */
    open fun setData(
        currentPost: Post? = null,
        media: Image,
        source: String? = "other",
        tag: String? = "other",
        update: Boolean = false,
    ) {
        // Gif-like media get setForbidRecordReport(true) and the sound-off flag icon.
        gifLike = currentPost?.getMediaType() == 14 || media.isGifMp4()
        if (gifLike) {
            media.setForbidRecordReport(true)
            binding.gifFlag.setImageResource(R.drawable.ic_sound_off)
            binding.gifFlag.visibility = View.VISIBLE
        } else {
            binding.gifFlag.visibility = View.GONE
        }
        // Copies the post's ids and download permission onto media, so later reports and detail
        // jumps can read them from media alone.
        currentPost?.let {
            media.setPostMid(it.getPostMid())
            media.setPostCanDownload(it.canDownload())
            media.setPid(it.getPostId())
            media.setTid(it.getTopicId())
        }
        this.media = media
        this.source = source
        this.tag = tag
        this.currentPost = currentPost
        val mediaWidth = media.getWidth()
        val mediaHeight = media.getHeight()
        // Width over height, or 1.0 when either side is not positive; for example 1080x1920 gives
        // 0.5625.
        val mediaRatio = if (mediaHeight > 0 && mediaWidth > 0) {
            mediaWidth * 1.0f / mediaHeight
        } else {
            1.0f
        }
        when {
            // The comment-video branch wins even when source is "postdetail"; the postdetail
            // branch comes next, and every other source uses the feed branch.
            media.isCommentVideo() -> {
                val stripHeight = dpToPx(30)
                // Sizes are compared before being set, so a rebind with unchanged values does not
                // request a new layout.
                if (binding.bottomBar.height != stripHeight) {
                    val params = binding.bottomBar.layoutParams
                    params.height = stripHeight
                    binding.bottomBar.layoutParams = params
                }
                val paddingLeft = horizontalPadding.toInt()
                if (binding.muteIcon.paddingLeft != paddingLeft) {
                    binding.muteIcon.setPadding(paddingLeft, 0, 0, 0)
                }
                binding.muteIcon.visibility = View.GONE
                val paddingRight = dpToPx(8)
                if (binding.rightLayout.paddingRight != paddingRight) {
                    binding.rightLayout.setPadding(0, 0, paddingRight, 0)
                }
                binding.bottomBar.background = getDrawableRes(R.drawable.ic_audio_comment_bg)
                val aspectRatio = if (media.isGifMp4()) UiConfig.getGifRatio(mediaWidth, mediaHeight)
                        else UiConfig.getClampedRatio(mediaWidth, mediaHeight)
                binding.surfaceContainer.setResizeMode(if (mediaRatio < 0f) 1 else 2)
                setPlayIconSize(dpToPx(32))
                binding.root.setAspectRatio(aspectRatio)
                binding.surfaceContainer.setAspectRatio(mediaRatio)
                // The stub is inflated once and kept; a tap on it asks for download 0.
                if (shareProgressView == null) {
                    shareProgressView = (binding.shareProgressStub.inflate() as? PlayerShareDownloadProgressView)?.apply {
                        setOnClickListener {
                            shareProgressView?.requestDownload(0)
                        }
                    }
                }
                val videoContainer = binding.root
                val observer = videoContainer.viewTreeObserver
                // One-shot listener: after the first layout it makes a LinearLayout parent give
                // the container width 0 and weight 1. If the captured observer is no longer alive,
                // it removes itself through the view's current observer, because a dead
                // ViewTreeObserver cannot be used.
                observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        if (observer.isAlive) {
                            observer.removeOnGlobalLayoutListener(this)
                        } else {
                            videoContainer.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        }
                        val params = videoContainer.layoutParams
                        if (params is LinearLayout.LayoutParams) {
                            params.width = 0
                            params.weight = 1f
                            videoContainer.layoutParams = params
                        }
                    }
                })
                binding.textureView.setScaleType(1)
                binding.fullScreenIcon.setPadding(0, 0, dpToPx(5), 0)
            }
            // Post detail uses square corners and center-cropped covers, and AspectHelper sizes
            // the root.
            source == "postdetail" -> {
                binding.roundLayout.setRadius(0f)
                binding.textureView.setScaleType(2)
                binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                binding.blurCoverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                if (gifLike) {
                    AspectHelper.fitGifRatio(media, binding.root)
                } else {
                    AspectHelper.fitVideoRatio(media, binding.root, true)
                }
            }
            else -> {
                // Worked example for a 1080 px wide screen at density 3, where 400 dp is 1200 px:
                // ratio 0.45 gives a height of 2400, which is capped to 1200, so the ratio becomes
                // 1080/1200 = 0.9; ratio 1.5 gives 720 px and keeps 1.5. The dp conversion uses
                // the system display metrics.
                if (update) {
                    val screenWidth = resources.displayMetrics.widthPixels
                    val computedHeight = screenWidth / mediaRatio
                    val finalRatio = if (aspectRatio > 0f) {
                        aspectRatio
                    } else {
                        // Cap the displayed height at 400dp
                        val minHeight400 = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            400f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                        if (computedHeight > minHeight400) {
                            val snappedHeight = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                400f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                            1f * screenWidth / snappedHeight.toInt()
                        } else {
                            mediaRatio
                        }
                    }
                    binding.root.setAspectRatio(finalRatio)
                } else {
                    // AspectHelper returns the ratio, which is then applied to both the surface
                    // container and the root; the texture gets the declared media size until
                    // onVideoSizeChanged supplies the real one.
                    binding.root.layoutParams
                    setPadding(defaultPadding, 0, defaultPadding, 0)
                    val ratio = if (gifLike) {
                        binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.blurCoverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        AspectHelper.fitGifRatio(media, binding.root)
                    } else {
                        binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        binding.blurCoverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                        AspectHelper.fitVideoRatio(media, binding.root)
                    }
                    binding.textureView.setVideoSize(media.getWidth(), media.getHeight())
                    binding.surfaceContainer.setAspectRatio(ratio)
                    binding.root.setAspectRatio(ratio)
                }
            }
        }
        // Remaining time starts at the full duration; total time is written only if that text is
        // currently visible.
        binding.remainTimeText.text = UiConfig.formatDuration(media.videoDuration())
        if (binding.totalTimeText.visibility == View.VISIBLE)
            binding.totalTimeText.text = UiConfig.formatDuration(media.videoDuration())
        val coverUrl = media.getVideoCover()?.url()
        // Only the post detail source shows the blurred full-size background behind the video.
        if (this.source == "postdetail") {
            binding.blurBackground.visibility = View.VISIBLE
            Glide.with(context).asBitmap()
                .skipMemoryCache(true)
                .load(coverUrl)
                .placeholder(R.color.white)
                .transform(ImageLoader.blurTransformation)
                .into(binding.blurBackground)
        } else {
            binding.blurBackground.visibility = View.GONE
        }
        // The same cover URL is loaded twice, plain center-crop into coverImage and rounded into
        // blurCoverImage, each sized to that view's current height, with the memory cache skipped.
        Glide.with(context).asBitmap().load(coverUrl)
            .skipMemoryCache(true)
            .override(-1, binding.coverImage.height)
            .centerCrop()
            .into(binding.coverImage)
        Glide.with(context).asBitmap().load(coverUrl)
            .skipMemoryCache(true)
            .override(-1, binding.blurCoverImage.height)
            .centerCrop()
            .apply(RequestOptionsHelper.bitmapTransform(RoundedTransform(30, 1)))
            .into(binding.blurCoverImage)
        // The idle state hides the texture and shows the cover; gif-like media then take the
        // hidden-controls branch, and everything else takes the paused look.
        showIdleState()
        setControlLayoutVisibility(!gifLike, true)
        // Hides the items that the hidden-controls branch may have shown in feed mode.
        if (gifLike) {
            binding.muteIcon.isVisible = false
            binding.remainTimeText.isVisible = false
        }
        // The media duration is in seconds and is turned into ms here, so 12 s seeds the seek bar
        // with max 12000.
        updateProgress(0, media.getVideo()?.getDuration()?.times(1000) ?: 0L)
    }

    /**
     * Uses the "other" source and no post.
     */
    open fun setData(media: Image) {
        setData(media, "other")
    }

    /**
     * false while playing adds the monotonic time since startElapsed to playedAccumulated; true
     * records the current position and both start clocks.
     */
    private fun setPlayerPlaying(playing: Boolean) {
        if (!playing && videoProvider.isPlaying()) {
            val now = SystemClock.elapsedRealtime()
            playedAccumulated += (now - startElapsed)
        } else if (playing) {
            lastPosition = videoProvider.getCurrent()
            startWallTime = System.currentTimeMillis()
            startElapsed = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Returns false for the "postdetail" source, when locked, or for NonFeedMarker subclasses;
     * setControlLayoutVisibility treats the result as feed mode.
     */
    fun shouldShowControls(): Boolean {
        val isNonFeedMarker = this is NonFeedMarker
        val isPostDetail = source == "postdetail"
        return !(isPostDetail || locked || isNonFeedMarker)
    }

    /**
     * Uses the provider's ms duration when positive, otherwise the media duration in seconds times
     * 1000, otherwise 0; a provider value of 0 with a media duration of 15 gives 15000.
     */
    private fun getVideoDuration(): Long {
        var duration = videoProvider.getDuration()
        if (duration <= 0) {
            duration = 0L
            // Fall back to the duration reported by the media, in seconds
            if (media.video()?.getDuration() != null) {
                Logger.debug(TAG, "report video duration is ${media.video()?.getDuration()}")
                duration = media.video()?.getDuration()!!.times(1000)
            }
        } else {
            duration = videoProvider.getDuration()
        }
        return duration
    }

    /**
     * Returning false leaves the seek bar's own touch handling in charge; setupSeekBarTouch
     * installs it.
     */
    class SeekTouchListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            return false
        }
    }

    /**
     * Calls pause on the provider directly, so unlike pausePlay it does not save progress, remove
     * the listener or report play time.
     */
    fun pauseIfPlaying() {
        val player = videoProvider
        if (player.canSeekTo(media.mediaId())) {
            player.pause()
        }
    }

    /**
     * Played time is monotonic now minus startElapsed, so wall-clock changes do not affect it:
     * startElapsed 10000 and now 25000 report 15000. Nothing is sent unless both starts are set,
     * and all four fields are zeroed afterwards, so a repeated call sends nothing until a new
     * interval opens.
     */
    fun reportPlayDuration() {
        if (startWallTime > 0L && startElapsed > 0L) {
            val nowElapsed = SystemClock.elapsedRealtime()
            playedAccumulated = nowElapsed - startElapsed
            if (playedAccumulated > 0L) {
                PlayTracker.reportPlay(
                    media = media,
                    postId = media.mediaId(),
                    progressTime = lastPosition,
                    videoDuration = getVideoDuration(),
                    timeStart = startWallTime,
                    timeEnd = System.currentTimeMillis(),
                    playTime = playedAccumulated,
                    videoSource = source ?: "other",
                    playCount = 1
                )
            }
        }
        lastPosition = 0L
        playedAccumulated = 0L
        startWallTime = 0L
        startElapsed = 0L
    }

    /**
     * Closes the current interval and opens a new one at once; lastPosition stays 0 until onReady
     * records a position again.
     */
    fun restartTiming() {
        reportPlayDuration()
        startWallTime = System.currentTimeMillis()
        startElapsed = SystemClock.elapsedRealtime()
    }

    fun hidePlayIcon() {
        binding.playIcon.visibility = View.GONE
        binding.loadingView.visibility = View.GONE
        binding.playIcon.isSelected = false
    }

    fun resetProgressViews() {
        binding.seekBar.progress = 0
        binding.seekBar.secondaryProgress = 0
        binding.currentTimeText.text = UiConfig.formatDuration(0L)
        binding.totalTimeText.text = UiConfig.formatDuration(0L)
        binding.remainTimeText.text = UiConfig.formatDuration(0L)
    }

    /**
     * Keeps the icon square; comment videos use 32 dp.
     */
    fun setPlayIconSize(iconSize: Int) {
        val params = binding.playIcon.layoutParams
        params.width = iconSize
        params.height = iconSize
        binding.playIcon.layoutParams = params
    }

    fun showIdleState() {
        binding.textureView.visibility = View.INVISIBLE
        binding.coverImage.visibility = View.VISIBLE
        resetProgressViews()
        hidePlayIcon()
    }

    /**
     * Replaces the click routing the init block set on the full-screen icon: it now always opens
     * the detail view, with the comment-play drawable.
     */
    fun setupPlayIcon() {
        binding.fullScreenIcon.setImageDrawable(
            ColorResolver.getDrawable(
                context,
                R.drawable.ic_audio_comment_play
            )
        )
        binding.fullScreenIcon.setOnClickListener { openPostImages() }
    }

    /**
     * The mute icon shows while the provider's isLoading() is true or the timeline text is
     * visible.
     */
    fun refreshVolumeIcon() {
        val shouldShow = videoProvider.isLoading() ||
                binding.currentTimeText.isVisible
        binding.muteIcon.isVisible = shouldShow
    }

    @SuppressLint("ClickableViewAccessibility")
    fun setupSeekBarTouch() {
        binding.seekBar.setOnTouchListener(SeekTouchListener())
    }

    /**
     * Times are in ms. VideoCompleteEvent is posted when 750 ms or less remain, needPostComplete
     * is set and the host is PostSlideDetailActivity, and it is posted on every call that meets
     * these conditions.
     */
    fun updateProgress(mCurrentTime: Long, mDuration: Long) {
        val leftTime = mDuration - mCurrentTime
        if (leftTime <= 750 && needPostComplete && context is PostSlideDetailActivity) {
            EventBus.getDefault().post(VideoCompleteEvent())
        }
        if (binding.remainTimeText.isVisible) {
            binding.remainTimeText.text =
                UiConfig.formatDuration(if (leftTime < 0) 0L else leftTime)
        }
        // Total time is also filled in while it still reads "00:00", even when hidden, so it is
        // ready when the controls appear.
        if (binding.totalTimeText.isVisible || binding.totalTimeText.text.equals("00:00")) {
            binding.totalTimeText.text = UiConfig.formatDuration(mDuration)
        }
        if (binding.currentTimeText.isVisible) {
            binding.currentTimeText.text = UiConfig.formatDuration(mCurrentTime)
        }
        // toInt keeps ms exact only up to Int.MAX_VALUE, about 24.8 days; the seek bar works in
        // ms, which onStopTrackingTouch relies on.
        binding.seekBar.max = mDuration.toInt()
        binding.seekBar.progress = mCurrentTime.toInt()
    }

    /**
     * Speeds above 1 show the animated fast-forward flag, and 1 or less hide it.
     */
    fun showSpeedFlag(speed: Int) {
        if (speed <= 1) {
            binding.speedFlagView.root.visibility = View.GONE
        } else {
            UIUtils.loadImage(
                binding.speedFlagView.speedAnim, AssetHelper.assetPath(
                    "anim_fast_forward.webp"
                )
            )
            binding.speedFlagView.root.visibility = View.VISIBLE
        }
    }

    fun showLoadingOn() {
        binding.loadingView.isVisible = true
    }

    fun refreshPlayState() {
        binding.muteIcon.isSelected = videoProvider.isLoading()
    }

    /**
     * Only comment videos have these items hidden here; other media keep their mute icon.
     */
    fun hideCommentViews() {
        if (media.isCommentVideo()) {
            shareProgressView?.visibility = View.GONE
            binding.muteIcon.visibility = View.GONE
        }
    }

    /**
     * If this media is not the one playing and the payload filter hides it, the tap is ignored.
     * Otherwise it posts PlayPauseEvent, toggles using the same canSeekTo test, marks the tapped
     * view selected while playing and schedules the auto-hide.
     */
    fun togglePlayPause(view: View) {
        if (!videoProvider.canSeekTo(media.getId())) {
            if (payloadClickListener?.isHiddenFor(binding, media) == true) {
                return
            }
        }
        EventBus.getDefault().post(PlayPauseEvent())
        val playing = videoProvider.canSeekTo(media.getId())
        if (playing) {
            pausePlay()
            view.isSelected = false
        } else {
            onResumePlay()
            view.isSelected = true
        }
        scheduleAutoHide()
    }

    /**
     * Cancels any earlier pending hide first, so the controls always stay for a full 3000 ms after
     * the latest interaction.
     */
    fun scheduleAutoHide() {
        removeCallbacks(hideControlsTask)
        postDelayed(hideControlsTask, 3000)
    }

    /**
     * The report JSON always carries pid and tid, and carries rid only when it is positive; the
     * surface container is passed to jumpToMediaDetail together with media.
     */
    fun openPostImages() {
        MagaPostImageAdapter().apply {
            setReport(
                JSONObject().apply {
                    put("pid", media.getPid())
                    put("tid", media.getTid())
                    if (media.getRid() > 0) {
                        put("rid", media.getRid())
                    }
                }
            )
        }.jumpToMediaDetail(binding.surfaceContainer, media)
    }

    /**
     * Views are matched by identity, so only the views registered in init and bound here are
     * handled.
     */
    override fun onClick(v: View) {
        when {
            v === binding.muteIcon -> toggleMute(v)
            v === binding.surfaceContainer || v === binding.root -> {
                // When the payload filter claims the tap, a disabled filter toggles playback and
                // an enabled one toggles the controls; either way nothing below runs.
                if (payloadClickListener?.isVisibleFor(binding, media) == true) {
                    if (payloadClickListener?.isEnabled() != true) {
                        togglePlayPause(v)
                    } else {
                        setControlLayoutVisibility(binding.playIcon.visibility != View.VISIBLE)
                        scheduleAutoHide()
                    }
                    return
                }
                // Comment and gif-like media open the detail view on tap; other media toggle the
                // controls based on whether the play icon is showing now.
                if (media.isCommentVideo() || gifLike) {
                    openPostImages()
                } else {
                    setControlLayoutVisibility(binding.playIcon.visibility != View.VISIBLE)
                    scheduleAutoHide()
                }
            }
            v === binding.playIcon -> togglePlayPause(v)
            v === binding.fullScreenIcon -> openPostImages()
        }
    }

    /**
     * Stops the pending auto-hide and provider callbacks once the view leaves the window.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        removeCallbacks(hideControlsTask)
        videoProvider.removeListener(playerListener)
    }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {}

    /**
     * Asks every ancestor not to intercept touches, so scrolling parents do not take over the
     * drag; onStopTrackingTouch lifts this.
     */
    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        seeking = true
        var p = parent
        while (p != null) {
            p.requestDisallowInterceptTouchEvent(true)
            p = p.parent
        }
    }

    /**
     * Seeks to the thumb position, which is in ms because updateProgress sets the bar's max to the
     * duration in ms.
     */
    override fun onStopTrackingTouch(seekBar: SeekBar) {
        seeking = false
        var p = parent
        while (p != null) {
            p.requestDisallowInterceptTouchEvent(false)
            p = p.parent
        }
        videoProvider.seekTo(seekBar.progress.toLong())
    }

    fun runHideControls() {
        hideControlsTask.run()
    }

    fun setOnPayloadClickListener(payloadClickListener: ImageFilter) {
        this.payloadClickListener = payloadClickListener
    }

    fun hasMedia(): Boolean = this::media.isInitialized

    // The feed and detail holders drive the player under these names.
    fun bindVideo(post: Post?, media: Image, from: String?) = setData(post, media, from)

    fun setDataWithPost(post: Post?, media: Image, source: String?) = setData(post, media, source)

    fun setDataWithSource(media: Image, source: String?) = setData(media, source)

    fun resumePlay() = onResumePlay()

    // The detail page's inline player pauses and resumes under these names.
    fun pause() = pausePlay()

    fun resume() = onResumePlay()

    // The post page's header player: bound with the post, started after resume. Detail mode
    // itself follows the "postdetail" source.
    fun bind(post: Post?, media: Image, source: String?, isDetail: Boolean = false) = setData(post, media, source)

    /**
     * Calls play on the provider without binding a source or adding the listener, unlike
     * onResumePlay.
     */
    fun start() = videoProvider.play()

    /** Brings the mute icon back in step with the shared player. */
    fun syncState() = refreshVolumeIcon()

    fun setControlsVisible() = setControlLayoutVisibility(true)

    fun setPayloadClickListener(payloadClickListener: ImageFilter) = setOnPayloadClickListener(payloadClickListener)

    fun setNeedPostComplete(needPostComplete: Boolean) {
        this.needPostComplete = needPostComplete
    }

    /**
     * A positive id checks that this id can be sought on the provider; zero or less checks whether
     * anything is playing.
     */
    fun isMediaPlaying(mediaId: Long): Boolean {
        return if (mediaId > 0) videoProvider.canSeekTo(mediaId) else videoProvider.isPlaying()
    }

    /**
     * A non-zero volume means audible, so the call mutes it: volume 1.0 leads to setMuted(true)
     * and a selected icon, and volume 0 unmutes.
     */
    fun toggleMute(view: View) {
        val muted = videoProvider.getPlaybackInfo().volume != 0f
        videoProvider.setMuted(muted)
        view.isSelected = muted
        refreshVolumeIcon()
    }

    /**
     * Playback starts muted. A long press doubles the speed only while playing, and releasing it
     * always restores 1x and hides the flag.
     */
    init {
        videoProvider.setMuted(true)
        binding.root.setOnClickListener(this)
        binding.seekBar.setOnSeekBarChangeListener(this)
        binding.muteIcon.setOnClickListener(this)
        binding.playIcon.setOnClickListener(this)
        binding.fullScreenIcon.setOnClickListener(this)
        binding.surfaceContainer.setOnClickListener(this)
        binding.surfaceContainer.setOnLongPressListener(object : LongPressFrame.Listener {
            override fun onLongPressEnd() {
                showSpeedFlag(1)
                videoProvider.getPlaybackInfo().setPlaybackSpeed(1.0f)
            }

            override fun onLongPressStart() {
                if (videoProvider.isPlaying()) {
                    showSpeedFlag(2)
                    videoProvider.getPlaybackInfo().setPlaybackSpeed(2.0f)
                }
            }
        })
        binding.textureView.setScaleType(2)
        setupSeekBarTouch()
        binding.root.setResizeMode(1)
        // The video_comment_like attribute switches the texture to wrap_content with
        // center-cropped covers; failures while reading attributes are printed, not thrown.
        try {
            context.obtainStyledAttributes(
                attrs,
                R.styleable.MagaVideoPlayer
            ).apply {
                val isComment = getBoolean(R.styleable.MagaVideoPlayer_video_comment_like, false)
                if (isComment) {
                    val params = binding.textureView.layoutParams
                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    binding.textureView.layoutParams = params
                    binding.coverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                    binding.blurCoverImage.scaleType = ImageView.ScaleType.CENTER_CROP
                }
                recycle()
            }
        } catch (th: Throwable) {
            th.printStackTrace()
        }
    }

    /**
     * Detaches from any parent player, makes the full-screen icon open the detail view and starts
     * playback here, with the auto-hide scheduled.
     */
    fun resetPlayer() {
        parentPlayer = null
        setupPlayIcon()
        onResumePlay(false)
    }

    /**
     * Saves the position into media, cancels the spinner and removes the listener before pausing,
     * so the state events from pausing do not reach this view; then it shows the paused controls
     * unless gif-like and closes the play interval.
     */
    fun pausePlay() {
        if (parentPlayer != null) {
            parentPlayer!!.pausePlay()
            return
        }
        media.setLastProgress(videoProvider.getCurrent())
        removeCallbacks(showLoadingTask)
        binding.loadingView.visibility = View.GONE
        videoProvider.removeListener(playerListener)
        videoProvider.pause()
        Logger.debug(TAG, "onPausePlay>>>${media.getPid()}")
        if (!gifLike) {
            setControlLayoutVisibility(true, true)
        }
        reportPlayDuration()
    }

    /**
     * Resets the throttle, then binds the texture, media and rendererListener to the provider and
     * adds the listener. A "postdetail" player that is already playing only hides its icon.
     * Otherwise it plays; needCheck true shows the controls without auto-hide, and false schedules
     * the hide.
     */
    fun onResumePlay(needCheck: Boolean = false) {
        lastPlayedPosition = 0L
        if (parentPlayer != null) {
            parentPlayer!!.onResumePlay()
            return
        }
        binding.muteIcon.isSelected = videoProvider.isLoading()
        val surface = binding.textureView
        videoProvider.setVideoSource(
            surface,
            media,
            rendererListener
        )

        videoProvider.addListener(playerListener)
        binding.textureView.visibility = View.VISIBLE
        if (media.isCommentVideo()) {
            shareProgressView?.setMedia(media.mediaId(), media)
        }
        if (source == "postdetail" && videoProvider.isPlaying()) {
            binding.playIcon.visibility = View.GONE
            return
        }
        videoProvider.play()
        Logger.debug(TAG, "onResumePlay>>>${media.getPid()}")
        if (gifLike) return
        if (needCheck) {
            setControlLayoutVisibility(true)
        } else {
            scheduleAutoHide()
        }
    }

    /**
     * Long arithmetic avoids Int overflow: max 60000 at 25 percent gives 15000. A value of 0 is
     * ignored, so the last buffered mark stays.
     */
    fun setBufferProgress(percent: Int) {
        if (percent != 0)
            binding.seekBar.secondaryProgress = (binding.seekBar.max.toLong() * percent / 100).toInt()
    }

    fun setRadius(radius: Int) {
        binding.roundLayout.setRadius(radius.toFloat())
    }

    companion object
}
