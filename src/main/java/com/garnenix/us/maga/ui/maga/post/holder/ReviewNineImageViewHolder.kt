/*
 * Adds a rounded grid of the review's images below the base review row, and reports exposure keyed
 * on the first image's media id. All of this, including the PostExposureReporter that the
 * callbacks use, runs only when the review has a first image. Otherwise the grid is left as it
 * was. Each image gets review info filled in before it is handed to the grid.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.PostExposureReporter
import unnamed.ReviewNineImageBinding

class ReviewNineImageViewHolder(view: View) : ReviewViewHolder(view) {
    private val binding3 = ReviewNineImageBinding.bind(view)

    /**
     * Assigned only when the review has a first image, and read by every callback below.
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

        val image = data.firstImage

        if (image != null) {
            mediaId = image.mediaId()
            postExposureReporter = PostExposureReporter(extraParams = reviewParams, resourceId = mediaId, isReview = true)

            val imageAdapter = MagaPostImageAdapter()
            imageAdapter.roundCorners = true
            // The adapter is attached before the empty check, so an empty list leaves the grid
            // holding this fresh adapter with no images set.
            binding3.imageGrid.adapter = imageAdapter

            val images = data.images
            if (images.isNullOrEmpty()) {
                return
            }

            for (element in images) {
                // Review info is filled into every image before setImages, so the grid receives
                // completed entries.
                MagaPostImageAdapter.fillReviewInfo(data, element)
            }

            binding3.imageGrid.setImages(images, true)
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
}
