/*
 * Shows a review whose first image is a video or a GIF clip inside a list row, and reacts to list
 * callbacks that report when the row is shown, left or scrolled into focus. onBindData sizes the
 * player: GIF clips take a size from UiConfig, while videos start at half of videoWidth and later
 * grow to full width through animateVideoWidth, which isHiddenFor starts for video images.
 * onBindData sets mediaId, videoWidth and gifPlayer, and the pause, width and playback callbacks
 * read them afterwards. isFullWidth, and through it isEnabled and isPositionValid, only become
 * true once the width animation has reached videoWidth.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.animation.ValueAnimator
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.maga.post.CommentDetail
import com.garnenix.us.maga.ui.maga.post.PostSlideDetailActivity
import com.garnenix.us.maga.util.CommonUIUtils
import unnamed.EventBus
import unnamed.GifPlayer
import unnamed.ImageFilter
import unnamed.ImageRoot
import unnamed.ItemExposureEvent
import unnamed.Logger3
import unnamed.MediaEvent
import unnamed.ReviewVideoBinding
import unnamed.SubReviewListView
import unnamed.VideoPlayerManager

class ReviewVideoViewHolder(view: View) : ReviewViewHolder(view), ImageFilter {
    protected val binding4: ReviewVideoBinding = ReviewVideoBinding.bind(view)

    /**
     * Zero until onBindData finds a first image; pausePlayback checks that it is positive before
     * asking the player about it.
     */
    private var mediaId = 0L
    /**
     * Target width set by computeVideoWidth; a video player starts at half of it, so equality with
     * the player's layout width marks the expanded state.
     */
    private var videoWidth: Int = 0
    /**
     * Created in onBindData only for GIF clips and cleared on every rebind; isPositionValid
     * releases it and onPositionLeft prepares it.
     */
    var gifPlayer : GifPlayer? = null

    fun bindReview(dataNew: Review) {
        setData(dataNew)
        // The checks below read data rather than dataNew, so setData has to come first; replies
        // show only when there are some and the host is not a CommentDetail.
        binding4.subReviewContainer.visibility =
            if (!data.replyReviews.isNullOrEmpty() && context !is CommentDetail) View.VISIBLE else View.GONE
        if (context is PostSlideDetailActivity) {
            // The container is emptied on every bind so that rebinding a recycled row does not
            // stack a second reply list.
            binding4.subReviewContainer.removeAllViews()
            // A missing or non-Long topic id falls back to 0.
            val topicId = adapter.mExtend["extent_topic_id"] as? Long ?: 0L
            if (data.replyReviews != null) {
                binding4.subReviewContainer.addView(SubReviewListView(context, data, topicId))
            }
        }
    }

    /** The comment page redraws the row after moving the head flag to it or off it. */
    fun refreshFirstItem() = bindReview(data)

    /** The post page's names: redraw after the head flag moved, or after [review]'s replies changed. */
    fun updateHead() = refreshFirstItem()

    /**
     * Rebinds the row with the given review instead of the current data.
     */
    fun updateSubReviews(review: Review) = bindReview(review)

    /** The post page tells the rows on screen they are shown again. */
    fun onVisible(position: Int) = onPositionLoaded(position)

    /**
     * Pauses only when this row's media is the one playing, so playback in another row is left
     * alone; it returns true on every path.
     */
    fun pausePlayback(): Boolean {
        Log.e(getSimpleClassName(), "onPausePlay : $position")
        if (mediaId > 0 && binding4.reviewVideoPlayer.isMediaPlaying(mediaId)) {
            binding4.reviewVideoPlayer.pausePlay()
        }
        return true
    }

    /**
     * False before and during the grow animation, because the player then sits at videoWidth / 2
     * or somewhere in between.
     */
    fun isFullWidth(): Boolean {
        return binding4.reviewVideoPlayer.layoutParams.width == videoWidth
    }

    /**
     * With hasPrid false the reply action may show and the like action is hidden, otherwise the
     * reverse; a highlighted review hides the one that would show.
     */
    fun updateActionVisibility() {
        if (data.hasPrid() == false) {
            binding4.replyAction.visibility = if (data.isHighlighted()) View.GONE else View.VISIBLE
            binding4.likeAction.visibility = View.GONE
        } else {
            binding4.likeAction.visibility = if (data.isHighlighted()) View.GONE else View.VISIBLE
            binding4.replyAction.visibility = View.GONE
        }
    }

    /**
     * Takes the screen's short side minus 74 dp without a prid or 105 dp with one. For example, if
     * dpToPx(74) is 222 px, a 1080 px short side gives 858 px.
     */
    fun computeVideoWidth(review: Review) {
        videoWidth = CommonUIUtils.shortSide - dpToPx(
            if (review.hasPrid() == false) {
                74
            } else {
                105
            }
        )
    }

    /**
     * Recomputes the target first, and does nothing if the player already has that width, so
     * repeated isHiddenFor calls do not restart the animation.
     */
    fun animateVideoWidth() {
        computeVideoWidth(data)
        if (videoWidth != binding4.reviewVideoPlayer.layoutParams.width) {
            binding4.reviewVideoPlayer.setPlayIconSize(dpToPx(50))

            // Runs from the current layout width, usually videoWidth / 2 from onBindData, up to
            // videoWidth over 200 ms, and hands each frame to onWidthAnimated.
            val valueAnimator = ValueAnimator.ofInt(
                binding4.reviewVideoPlayer.layoutParams.width,
                videoWidth,
            )
            valueAnimator.duration = 200
            binding4.reviewVideoPlayer.binding.playerContent.setPadding(0, 0, 0, 0)
            valueAnimator.addUpdateListener { anim ->
                onWidthAnimated(anim)
            }
            valueAnimator.start()

            val location = IntArray(2)
            binding4.reviewVideoPlayer.getLocationOnScreen(location)

            // the item's own position on screen replaces the player's
            binding4.root.getLocationOnScreen(location)

            // If the row's top lies below one third of the long side, the MediaEvent carries the
            // difference. For example, with a 2400 px long side the threshold is 800, so a row at
            // y = 1100 posts an offset of 300.
            val screenHeight = CommonUIUtils.longSide
            val fromTop = if (data.hasPrid()) screenHeight / 3 else screenHeight / 3

            // A zero long side skips the event.
            if (screenHeight > 0) {
                if (fromTop < location[1]) {
                    val mediaEvent = MediaEvent(
                        101,
                        itemViewType,
                        data,
                    )
                    mediaEvent.setOffset(location[1] - fromTop)
                    EventBus.getDefault().post(mediaEvent)
                }
            }

            // Logs the row's x position and its distance from the bottom of the screen.
            Logger3.d(
                getSimpleClassName(),
                "final distance >>>    ${location[0]}     ${screenHeight - location[1]}"
            )
        }
    }

    /**
     * Writes each animated width into layoutParams; frames whose value matches the player's
     * current measured width are skipped.
     */
    protected open fun onWidthAnimated(anim: ValueAnimator) {
        val value = anim.animatedValue
        if (value is Int) {
            val intValue = value.toInt()
            if (binding4.reviewVideoPlayer.width != intValue) {
                val params = binding4.reviewVideoPlayer.layoutParams
                params.width = intValue
                // Changing layoutParams alone does not trigger a new layout, so a layout is
                // requested for the width to take effect.
                binding4.reviewVideoPlayer.binding.playerContent.requestLayout()
            }
        }
    }

    // region ImageFilter

    override fun isEnabled(): Boolean {
        // Enabled only while the player is expanded to videoWidth.
        return isFullWidth()
    }

    override fun isSwipeEnabled(): Boolean {
        return true
    }

    override fun isPositionValid(position: Int): Boolean {
        // Shows the player controls for an expanded video or any GIF clip, then releases gifPlayer
        // on each call before answering true.
        if ((data.getFirstImage()
                ?.isVideo == true && binding4.reviewVideoPlayer.layoutParams.width == videoWidth) ||
            data.getFirstImage()?.isGifMp4 == true
        ) {
            binding4.reviewVideoPlayer.setControlsVisible()
        }
        val gifVideoView = gifPlayer
        gifVideoView?.release()
        return true  // always true
    }

    /**
     * The first image is stamped with the review, member, post and topic ids before it reaches the
     * player; ids read from mExtend become 0 when they are absent or not a Long.
     */
    override fun onBindData(data: Review) {
        super.onBindData(data)
        binding4.reviewVideoPlayer.visibility = View.VISIBLE
        // Cleared so that a recycled row never keeps the previous review's GIF player.
        gifPlayer = null

        val img = data.getFirstImage()
        if (img != null) {
            mediaId = img.mediaId()
            img.setRid(data.getId())
            img.setCommentVideo(true)
            img.setReviewMid(data.getMemberId())
            img.setPostMid(adapter.mExtend["extent_post_mid"] as? Long ?: 0L)
            img.setPid(adapter.mExtend["extent_post_id"] as? Long ?: 0L)
            img.setTid(adapter.mExtend["extent_topic_id"] as? Long ?: 0L)
            if(img.isGifMp4){
                gifPlayer = GifPlayer(mediaId, img.getPid(), img.getTid(), img.getRid(), "postdetail",

                    true
                )
            }
            binding4.reviewVideoPlayer.setRadius(dpToPx(6))
            binding4.reviewVideoPlayer.setDataWithSource(img, "review")

            if(img.isGifMp4){
                // Index 1 of the result decides which side is fixed. A value of 1 makes index 0
                // the width, with the height following the ratio; any other value makes index 0
                // the height. For example, ratio 1.5 with [600, 1] gives 600 x 400, and with [600,
                // 0] gives 900 x 600.
                val ratio = UiConfig.calcRatio(img.width, img.height)
                val widthAndHeight = UiConfig.calcImageSize(img.isCommentVideo, ratio)
                if (widthAndHeight[1] == 1) {
                    binding4.reviewVideoPlayer.layoutParams.width = widthAndHeight[0]
                    binding4.reviewVideoPlayer.layoutParams.height = (widthAndHeight[0] / ratio).toInt()
                } else {
                    binding4.reviewVideoPlayer.layoutParams.height = widthAndHeight[0]
                    binding4.reviewVideoPlayer.layoutParams.width = (widthAndHeight[0] * ratio).toInt()
                }
            }else{
                // Videos register this holder as the player's click listener and start at half
                // width with wrap-content height; animateVideoWidth grows them later.
                binding4.reviewVideoPlayer.setPayloadClickListener(this)
                computeVideoWidth(data)
                binding4.reviewVideoPlayer.layoutParams.width = videoWidth / 2
                binding4.reviewVideoPlayer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }

            binding4.reviewVideoPlayer.requestLayout()
        }

        // Runs after all the setup, so a hidden review still has mediaId and the image fields set
        // even though the player is gone.
        if (data.isHidden) {
            binding4.reviewVideoPlayer.visibility = View.GONE
        }
    }

    override fun isVisibleFor(root: ImageRoot, data: Image): Boolean {
        if (data.isVideo) {
            return true
        }
        return false
    }

    override fun isHiddenFor(root: ImageRoot, data: Image): Boolean {
        // For a video, posts an exposure event for this row and starts the grow animation; the
        // answer is always false.
        if (data.isVideo) {
            EventBus.getDefault().post(ItemExposureEvent(position, itemView))
            animateVideoWidth()
        }
        return false
    }

    /**
     * Prepares the GIF player, if there is one, and pauses this row's media only when it is
     * playing; both paths return false.
     */
    override fun onPositionLeft(position: Int): Boolean {
        Log.e(getSimpleClassName(), "onPausePlay : ${this.position}")
        val gifVideoView = gifPlayer
        gifVideoView?.prepare()
        if (!binding4.reviewVideoPlayer.isMediaPlaying(mediaId)) {
            return false
        }
        binding4.reviewVideoPlayer.pausePlay()
        return false
    }

    override fun onPositionLoaded(position: Int) {
        super.onPositionLoaded(position)
        val img = data.getFirstImage()
        // Preloads the first entry of the first image's video URL list; a null entry preloads
        // nothing.
        if (img?.getVideoUrlInfo() != null) {
            val url = img.getVideoUrlInfo()?.get(0)
            if (url != null) {
                VideoPlayerManager.getInstance().preload(url, null)
            }
        }
    }

    // endregion
}
