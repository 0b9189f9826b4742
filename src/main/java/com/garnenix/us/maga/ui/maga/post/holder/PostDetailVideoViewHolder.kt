/*
 * Plays a post's first image as video in the detail list, driven by the list's position callbacks.
 * bind does most of the work: it refreshes the source and builds a PlayReporter only for single
 * GIF-MP4 posts. It also tracks exposure, sets player data on full binds, and honours a one-shot
 * play-now flag in the adapter extras. isPositionValid resumes playback and reporting,
 * onPositionLeft pauses both, and onPositionLoaded hands the first video resolution to
 * VideoPlayerManager.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.app.Activity
import android.util.Log
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.ItemCallbacks
import unnamed.PlayReporter
import unnamed.PostDetailVideoBinding
import unnamed.VideoPlayerManager

class PostDetailVideoViewHolder(view: View) : FlowHolder<Post>(view), ItemCallbacks {
    private val binding = PostDetailVideoBinding.bind(view)

    /**
     * Runs the base handling and then pauses the player whenever the action reports that the post
     * changed.
     */
    private val postAction = object : PostActionImp(context2) {
        override fun notifyPostChanged() {
            super.notifyPostChanged()
            binding.videoPlayer.pauseIfPlaying()
        }
    }

    var post: Post? = null
    var playReporter: PlayReporter? = null

    override fun bindData(data: Post) {
        binding.videoPlayer.setNeedPostComplete(true)
    }

    override fun bind(data: Post, payloads: List<Any>) {
        super.bind(data, payloads)

        postAction.from = adapter.mExtend["from"] as? String

        // Cleared on each bind so a recycled holder drops the previous post's reporter. It stays
        // null for any post that is not a single GIF MP4, and the later ?. calls then skip
        // reporting.
        playReporter = null
        if (data.hasSingleGifMp4()) {
            playReporter = PlayReporter(data.firstImageId, data.postId, data.topicId, 0, postAction.from, true)
        }

        post = data

        postAction.trackPostExposure(data)

        // Binds that carry payloads skip media setup. A full bind replaces the media only when the
        // player is empty or holds a different image id, so rebinding the same post keeps its
        // current playback.
        if (payloads.isEmpty()) {
            Log.e(getSimpleClassName(this@PostDetailVideoViewHolder), "onBindData111  ${postAction.from} : $position")
            val image = data.firstImage ?: return
            if (!binding.videoPlayer.hasMedia() || binding.videoPlayer.media.getId() != image.getId()) {
                binding.videoPlayer.setDataWithPost(data, image, postAction.from)
            }
        }

        val toPlayNow = adapter.mExtend["extent_post_action_play_now"] as? Boolean
        if (toPlayNow == true) {
            // Writing the flag back as false consumes it, so only the first bind after it was set
            // resumes playback.
            adapter.extend("extent_post_action_play_now", false)
            Log.e(getSimpleClassName(this@PostDetailVideoViewHolder), "onBindData  ${postAction.from} : $position")
            binding.videoPlayer.resumePlay()
        }
    }

    override fun matchesData(data: Post): Boolean = false

    override fun isSwipeEnabled() = true

    override fun isPositionValid(position: Int): Boolean {
        // While the activity is finishing, playback is not resumed. Every path returns true.
        if ((context2 as? Activity)?.isFinishing == true) return true
        Log.e(getSimpleClassName(this@PostDetailVideoViewHolder), "onResumePlay  ${postAction.from} : ${this.position}")
        binding.videoPlayer.resumePlay()
        playReporter?.start()
        return true
    }

    override fun onPositionLeft(position: Int): Boolean {
        Log.e(getSimpleClassName(this@PostDetailVideoViewHolder), "onPausePlay  ${postAction.from}: ${this.position}")
        binding.videoPlayer.pausePlay()
        playReporter?.pause()
        return true
    }

    override fun onPositionLoaded(position: Int) {
        super.onPositionLoaded(position)
        val image = data.firstImage ?: return
        val resolution = image.getVideoUrlInfo()?.firstOrNull() ?: return
        // Nothing is played unless the post has a first image, that image has at least one video
        // URL entry, and the manager is ready.
        if (!VideoPlayerManager.isReady()) return
        VideoPlayerManager.instance.play(resolution, null)
    }
}
