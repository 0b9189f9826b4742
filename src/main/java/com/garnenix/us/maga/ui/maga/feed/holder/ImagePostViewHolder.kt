/*
 * Shows a post with an image grid, built on BasePostHolder. onBindData lets the base bind first.
 * It then fills the member, text, operate, poll, audit, grid, activity and gold review views, all
 * with the same postAction and reviewListener. It also drives the exposure reporter that the base
 * bind creates: visibility changes are forwarded to it, and it is reset on detach and on recycle.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import android.widget.LinearLayout
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import unnamed.Logger
import unnamed.PostItemBinding

class ImagePostViewHolder(
    view: View
) : BasePostHolder(view) {

    private val binding = PostItemBinding.bind(view)

    /**
     * Logs the bound post id after the base has resumed tracking and reported exposure.
     */
    override fun onAttach() {
        super.onAttach()
        Logger.log("onViewAttachedToWindow>>>", post?.postId)
    }

    override fun onDetach() {
        super.onDetach()
        postExposureReporter.reset()
    }

    override fun onBindData(data: Post) {
        // Must run first, because it creates jsonObject and postExposureReporter, which this
        // method and later callbacks use.
        super.onBindData(data)
        goldReviewView = binding.goldReviewView
        binding.memberView.bind(data, postAction)
        binding.contentTextView.setPostData(
            content = data.content,
            topic = data.topic,
            from = adapter.mExtend["from"] as? String,
            postAction = postAction,
            postMid = data.postMid
        )
        binding.operateView.setData(data, postAction, reviewListener)
        binding.pollView.bind(data, postAction)
        // The audit panel appears only when the page source is exactly ugc_audit. Otherwise it is
        // hidden so reused rows don't keep it.
        if ("ugc_audit" == postAction.from) {
            binding.auditView.visibility = View.VISIBLE
            binding.auditView.bind(data.postId, data.status)
        } else {
            binding.auditView.visibility = View.GONE
        }
        // A new image adapter is made on each bind, tagged with source post and this post's
        // jsonObject.
        val gridImageAdapter = MagaPostImageAdapter()
        gridImageAdapter.setSourceAndReport(
            from = "post",
            report = jsonObject
        )
        binding.gridImageView.adapter = gridImageAdapter
        val images = data.prepareImages()
        // A null or empty image list hides the grid entirely.
        if (images.isNullOrEmpty()) {
            binding.gridImageView.visibility = View.GONE
        } else {
            // Each image is prepared against the post before the grid receives the list.
            images.forEach {
                MagaPostImageAdapter.prepareImage(data, it)
            }
            binding.gridImageView.visibility = View.VISIBLE
            binding.gridImageView.setImages(images, true)
            // More than three images get a 6 dp bottom margin; otherwise the margin is 0. For
            // example, 4 images give 6 and 3 give 0.
            if (images.size > 3) {
                setImageBottomMargin(6)
            } else {
                setImageBottomMargin(0)
            }
        }
        updateActivityView(binding.postActivityView)
        binding.goldReviewView.bindReviews(
            postAction = postAction,
            reviews = data.godReviews,
            postId = data.postId,
            topicId = data.topicId,
            listener = reviewListener
        )
    }

    /**
     * Only LinearLayout params are changed. The dp value is converted with dpToPx, and
     * layoutParams is reassigned so the view applies the new margin.
     */
    private fun setImageBottomMargin(bottomDp: Int) {
        val tempLayout = binding.gridImageView.layoutParams
        if (tempLayout is LinearLayout.LayoutParams) {
            if (tempLayout.bottomMargin != bottomDp) {
                tempLayout.bottomMargin = dpToPx(bottomDp)
                binding.gridImageView.layoutParams = tempLayout
            }
        }
    }

    override fun canHandlePayloads(data: Post): Boolean {
        return false
    }

    /**
     * The base records history and media time first, then the per-image reporter receives the same
     * visibility.
     */
    override fun onVisibilityChanged(visibility: Int, visible: Boolean) {
        super.onVisibilityChanged(visibility, visible)
        postExposureReporter.onVisibilityChanged(visibility, visible)
    }

    /**
     * Resets the reporter before base recycle handling, which supplies the return value.
     */
    override fun onRecycled(position: Int) : Boolean {
        postExposureReporter.reset()
        return super.onRecycled(position)
    }

}
