/*
 * Adds to the base review row a single picture for the review's first image. The picture is sized
 * from its ratio, badged when long or a GIF, and opens media detail on tap. bindData builds a
 * pid/tid/rid JSON from the adapter extras and hands it to a MagaPostImageAdapter for reporting.
 * When an image exists, it also creates the PostExposureReporter that the exposure callbacks use.
 * The image is stamped with review, member and post ids before the click can pass it on, and
 * loading is posted to run after the current bind.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.MagaImageLoader
import unnamed.PostExposureReporter
import unnamed.ReviewImageBinding

class ReviewImageViewHolder(view: View) : ReviewViewHolder(view) {
    private val binding2 = ReviewImageBinding.bind(view)

    /**
     * Assigned only when the review has a first image, and read by onDetach, onExposureChanged and
     * onPositionLeft.
     */
    private lateinit var postExposureReporter: PostExposureReporter
    private var reviewParams: JSONObject? = null
    private var mediaId: Long = 0


    override fun onDetach() {
        super.onDetach()
        postExposureReporter.reportLeave()
    }

    override fun bindData(data: Review) {
        super.bindData(data)

        binding2.videoContainer.visibility = View.VISIBLE

        val imageAdapter = MagaPostImageAdapter()
        val extra = JSONObject()
        // org.json drops a key whose value is null, so a missing or non-Long extra leaves pid or
        // tid out of the JSON.
        extra.put("pid", adapter.mExtend["extent_post_id"] as? Long)
        extra.put("tid", adapter.mExtend["extent_topic_id"] as? Long)
        extra.put("rid", data.id)
        reviewParams = extra

        imageAdapter.outputReport(extra)

        val image = data.firstImage
        if (image != null) {
            mediaId = image.mediaId()

            postExposureReporter = PostExposureReporter(extraParams = reviewParams, resourceId = mediaId, isReview = true)

            val snappedRatio =
                UiConfig.UiHelper.getSnappedRatio(image.width, image.height)
            val resizeMode =
                UiConfig.UiHelper.calcImageSize(data.hasPrid(), snappedRatio)
            binding2.videoContainer.apply {
                // A mode of 1 in resizeMode[1] fixes the width to resizeMode[0], and any other
                // mode fixes the height. For example, [480, 1] sets width 480 and [320, 0] sets
                // height 320, before the ratio and mode are applied.
                if (resizeMode[1] == 1) {
                    layoutParams.width = resizeMode[0]
                } else {
                    layoutParams.height = resizeMode[0]
                }
                setAspectRatio(snappedRatio)
                setResizeMode(resizeMode[1])
                requestLayout()
            }

            image.rid = data.id
            image.reviewMid = data.memberId
            // Each id defaults to 0 when its extra is missing or is not a Long.
            image.postMid = (adapter.mExtend["extent_post_mid"] as? Long) ?: 0
            image.pid = (adapter.mExtend["extent_post_id"] as? Long) ?: 0
            image.tid = (adapter.mExtend["extent_topic_id"] as? Long) ?: 0

            binding2.videoContainer.setOnClickListener {
                onImageClick(imageAdapter, this, image, it)
            }

            // gif & long pic flag
            binding2.typeIcon.visibility = View.VISIBLE
            // Reset to CENTER_CROP on every bind so a recycled holder does not keep MATRIX from an
            // earlier large long picture.
            binding2.singleImage.scaleType = ImageView.ScaleType.CENTER_CROP
            if (image.isLongPic) {
                if (image.isLargeLongPic) {
                    binding2.singleImage.scaleType = ImageView.ScaleType.MATRIX
                }
                binding2.typeIcon.setImageResource(R.drawable.ic_long_pic_large)
                loadImage(image, true)
            } else if (image.isGif || image.isGifMp4) {
                binding2.typeIcon.setImageResource(R.drawable.ic_badge_gif)
                loadImage(image)
            } else {
                binding2.typeIcon.visibility = View.GONE
                loadImage(image)
            }

            // A hidden review still goes through all the setup above and then has its container
            // hidden.
            if (data.isHidden) {
                binding2.videoContainer.visibility = View.GONE
            }
        }
    }

    private fun loadImage(
        image: Image,
        longPic: Boolean = false
    ) {
        // The load is queued on the container's message queue, so it runs after bindData returns
        // and after the size change has been requested.
        binding2.videoContainer.post {
            applyImage(longPic, image)
        }
    }

    /**
     * update image
     */
    private fun applyImage(
        longPic: Boolean,
        image: Image
    ) {
        // Long pictures load thumbUrl as a bitmap through Glide, using bg_default as both
        // placeholder and error image. All other pictures go through MagaImageLoader.
        if (longPic) {
            Glide.with(context2)
                .asBitmap()
                .load(image.thumbUrl)
                .placeholder(R.drawable.bg_default)
                .error(R.drawable.bg_default)
                .into(binding2.singleImage)
        } else {
            MagaImageLoader.loadThumbnail(binding2.singleImage, image)
        }
    }

    override fun onExposureChanged(position: Int, visible: Boolean) {
        super.onExposureChanged(position, visible)
        postExposureReporter.reportExposure(position, visible)
    }

    override fun onPositionLeft(position: Int): Boolean {
        postExposureReporter.reportLeave()
        return super.onPositionLeft(position)
    }

    companion object {
        private fun onImageClick(
            imageAdapter: MagaPostImageAdapter,
            holder: ReviewImageViewHolder,
            image: Image,
            view: View
        ) {
            // The holder's singleImage, not the tapped container, is handed to the media detail
            // jump.
            val vImage = holder.binding2.singleImage
            imageAdapter.jumpToMediaDetail(vImage, image)
        }
    }
}
