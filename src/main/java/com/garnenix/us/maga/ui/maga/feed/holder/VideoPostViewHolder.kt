/*
 * Binds a video feed post into its header, content, action bar, footer, optional audit panel,
 * top-review panel and video player, and drives playback from the feed's exposure, visibility and
 * recycling callbacks. Binding happens in onBindPayloads, which also creates a play record, but
 * only for posts with a single gif-mp4. canExpose resumes the player and starts that record, while
 * onVisibilityChanged and onRecycled pause the player and stop the record. The post action given
 * to every child view pauses the player whenever the post is reported as changed. onExposed
 * preloads the first video URL of the post's first image.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.app.Activity
import android.util.Log
import android.view.View
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.Logger2
import unnamed.VideoPlayRecord
import unnamed.VideoPlayState
import unnamed.VideoPlayerManager
import unnamed.VideoPostBinding

class VideoPostViewHolder(view: View) : BasePostHolder(view) {

    private val binding = VideoPostBinding.bind(view)

    /**
     * Every child view gets this one action object, so a change notification from any of them also
     * pauses a playing video.
     */
    override val postAction = object : PostActionImp(context) {
        override fun notifyPostChanged() {
            super.notifyPostChanged()
            binding.videoPlayer.pauseIfPlaying()
        }
    }

    /**
     * Null unless the bound post has a single gif-mp4, so the safe start and stop calls do nothing
     * for other posts.
     */
    private var playRecord: VideoPlayRecord? = null
    fun getPostActionImp(): PostActionImp = postAction


    override fun canReport(): Boolean {
        return true
    }

    override fun onAttach() {
        super.onAttach()
        Logger2.logValue("onViewAttachedToWindow>>>", post?.postId)
    }

    override fun onBindData(data: Post) {}

    override fun onBindPayloads(data: Post, payloads: List<Any>) {
        // Assigned before calling the base bind, so post already holds the new item when super
        // runs.
        post = data
        super.onBindPayloads(data, payloads)
        goldReviewView = binding.goldReviewView
        playRecord = if (data.hasSingleGifMp4()) {
            VideoPlayRecord(
                data.firstImageId, data.postId, data.topicId, 0,
                postAction.from, true
            )
        } else {
            null
        }
        itemView.setOnClickListener {
            postAction.enterPostDetailPage(reviewListener = reviewListener)
        }
        bindPostAction(data, postAction)
        updateActivityView(binding.postActivityView)
        binding.postHeaderView.bindHeader(data, postAction)
        binding.postContentView.setPostData(
            data.content,
            data.topic,
            adapter.mExtend["from"] as? String,
            postAction,
            data.postMid
        )
        binding.postActionBar.bindActions(data, postAction, reviewListener)
        binding.postFooterView.bindFooter(data, postAction)

        // The audit panel shows only when the action's source is ugc_audit; otherwise it is
        // hidden, so a reused holder does not keep it.
        if ("ugc_audit" == postAction.from) {
            binding.postAuditView.visibility = View.VISIBLE
            binding.postAuditView.bindStatus(data.postId, data.status)
        } else {
            binding.postAuditView.visibility = View.GONE
        }
        binding.goldReviewView.bindReview(
            postAction,
            data.godReviews,
            data.postId,
            data.topicId,
            reviewListener
        )

        // Only a full bind with no payloads rebinds the video, and a payload update leaves the
        // player as it is. A post without a first image returns here, after all the other views
        // are bound.
        if (payloads.isEmpty()) {
            val image = data.firstImage ?: return
            binding.videoPlayer.bindVideo(data, image, postAction.from)
        }
    }

    override fun canExpose(position: Int): Boolean {
        // Returns true without resuming when the host activity is finishing. A deleted post or an
        // already active play state returns false and leaves the player alone. Otherwise playback
        // resumes, the record starts and the player state is synced.
        val activity = context as? Activity
        if (activity != null && activity.isFinishing) {
            return true
        }
        if (post?.deleted == true) {
            return false
        }
        if (VideoPlayState.isActive()) {
            return false
        }
        Log.e(getSimpleClassName(this), "onResumePlay  ${postAction.from} : ${this.pageSource}")
        binding.videoPlayer.resumePlay()
        playRecord?.start()
        binding.videoPlayer.syncState()
        return true
    }

    /**
     * Syncs and refreshes the player on each payload check, then always returns false.
     */
    override fun canHandlePayloads(data: Post): Boolean {
        binding.videoPlayer.syncState()
        binding.videoPlayer.refreshPlayState()
        return false
    }

    override fun onVisibilityChanged(position: Int, isVisible: Boolean) {
        super.onVisibilityChanged(position, isVisible)
        val post = post ?: return
        // Pausing is considered only while the play state is active and for positions up to 50;
        // for example, position 51 returns here even if the video is playing.
        if (!VideoPlayState.isActive()) {
            return
        }
        if (position > 50) {
            return
        }
        // Pauses only when the player is playing this post's own first-image media.
        if (binding.videoPlayer.isMediaPlaying(post.firstImageId)) {
            binding.videoPlayer.pausePlay()
            playRecord?.stop()
        }
    }

    override fun getExposureView(): View {
        return binding.videoPlayer
    }

    /**
     * Recycling always pauses the player and stops the record, then reports true.
     */
    override fun onRecycled(position: Int): Boolean {
        Log.e(getSimpleClassName(this), "onPausePlay  ${postAction.from}: ${this.pageSource}")
        binding.videoPlayer.pausePlay()
        playRecord?.stop()
        return true
    }

    override fun onExposed(position: Int) {
        super.onExposed(position)
        // Preloads the first entry of the first image's video URL info, when the image and that
        // info exist.
        val image = data.firstImage
        if (image != null) {
            image.getVideoUrlInfo()?.get(0)?.let {
                VideoPlayerManager.getInstance().preload(it, null)
            }
        }
    }
}
