/*
 * Shows a post as one large image, sharing BasePostHolder's binding, reporting and visibility
 * handling. Its onBindData fills the member, text, operate, poll, audit, activity and gold review
 * views just as the grid row does. Instead of a grid, it sizes and loads a single image and badges
 * it as a long picture or a GIF. Its MagaPostImageAdapter is never attached to a view; it only
 * opens the media detail page with this post's report data.
 */
package com.garnenix.us.maga.ui.maga.feed.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import unnamed.ImageLoader
import unnamed.ImageSizer
import unnamed.Logger
import unnamed.OneImagePostBinding

class OneImagePostViewHolder(
    view: View
) : BasePostHolder(view) {

    private val binding = OneImagePostBinding.bind(view)

    /**
     * Logs the post id after the base resumes tracking and reports exposure.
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
        // Must run first, because jsonObject and postExposureReporter are created by the base
        // bind.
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
        // The audit panel appears only for the ugc_audit source and is hidden otherwise.
        if ("ugc_audit" == postAction.from) {
            binding.auditView.visibility = View.VISIBLE
            binding.auditView.bind(data.postId, data.status)
        } else {
            binding.auditView.visibility = View.GONE
        }
        // Created on each bind only for its source tags and for jumpToMediaDetail.
        val gridImageAdapter = MagaPostImageAdapter()
        gridImageAdapter.setSourceAndReport(
            from = "post",
            report = jsonObject
        )
        val images = data.prepareImages()
        // A null or empty list hides the image container.
        if (images.isNullOrEmpty()) {
            binding.singleImageContainer.visibility = View.GONE
        } else {
            images.forEach {
                MagaPostImageAdapter.prepareImage(data, it)
            }
            // With two or more images, none of the branches below runs, so the container's
            // visibility and image are not touched here.
            if (images.size == 1) {
                val image = images[0]
                // The container and image view are sized from the image before the thumbnail is
                // loaded into singleImage.
                ImageSizer.applySize(
                    image,
                    binding.singleImageContainer,
                    binding.singleImage
                )
                ImageLoader.loadThumbnailSized(binding.singleImage, image, 6)
                binding.singleImageContainer.visibility = View.VISIBLE
                binding.gifIcon.visibility = View.VISIBLE
                // A long picture takes precedence over a GIF. The GIF badge covers both isGif and
                // isGifMp4, and any other image hides the badge.
                if (image.isLongPic) {
                    binding.gifIcon.setImageResource(R.drawable.longpic)
                } else if (image.isGif || image.isGifMp4) {
                    binding.gifIcon.setImageResource(R.drawable.gif)
                } else {
                    binding.gifIcon.visibility = View.GONE
                }
                // Opens media detail through this bind's adapter, passing singleImage as the
                // source view.
                binding.singleImageContainer.setOnClickListener { v ->
                    gridImageAdapter.jumpToMediaDetail(binding.singleImage, image)
                }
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

    override fun canHandlePayloads(data: Post): Boolean {
        return false
    }

    /**
     * The base handles history and media time, then the reporter receives the same visibility.
     */
    override fun onVisibilityChanged(visibility: Int, visible: Boolean) {
        super.onVisibilityChanged(visibility, visible)
        postExposureReporter.onVisibilityChanged(visibility, visible)
    }

    /**
     * Resets the reporter before base recycle handling, whose result is returned.
     */
    override fun onRecycled(position: Int) : Boolean {
        postExposureReporter.reset()
        return super.onRecycled(position)
    }

}
