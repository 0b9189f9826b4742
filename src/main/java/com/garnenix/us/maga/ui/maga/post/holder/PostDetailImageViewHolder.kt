/*
 * Shows a post's images in a grid view that is the layout root, and reports exposure for the post.
 * bindData must run before any callback, because it builds the PostExposureReporter that onDetach,
 * onExposureChanged and onPositionLeft all use. That reporter is built from the post, the
 * adapter's "from" extra and a pid/tid JSON. Each image gets the post's info filled in before it
 * reaches the grid.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.ItemCallbacks
import unnamed.PostDetailImage
import unnamed.PostDetailImageBinding
import unnamed.PostExposureReporter

class PostDetailImageViewHolder(view: View) : FlowHolder<PostDetailImage>(view), ItemCallbacks {
    val binding = PostDetailImageBinding.bind(view)

    /**
     * Assigned only in bindData, so any callback that reads it needs bindData to have run first.
     */
    private lateinit var postExposureReporter: PostExposureReporter
    private var postParams: JSONObject? = null
    private var postId: Long = 0

    var fromSource: String? = "other"

    override fun onDetach() {
        super.onDetach()
        postExposureReporter.reportLeave()
    }

    override fun bindData(data: PostDetailImage) {
        postId = data.mediaId

        // Replaces the "other" default on every bind, and becomes null when the extra is missing
        // or is not a String.
        fromSource = adapter.mExtend["from"] as? String
        postParams = JSONObject().put("pid", data.postId).put("tid", data.topicId)
        postExposureReporter = PostExposureReporter(
            data = data.post,
            sourceValue = fromSource,
            extraParams = postParams,
            resourceId = postId
        )

        val imageAdapter = MagaPostImageAdapter()
        imageAdapter.roundCorners = false
        imageAdapter.setSourceAndReport("post", postParams)

        // The adapter is attached before the empty check, so even a hidden grid holds this bind's
        // adapter.
        binding.root.adapter = imageAdapter

        val images = data.images
        if (images.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE

        for (element in images) {
            MagaPostImageAdapter.fillPostInfo(data.post, element)
        }

        // Only a list of exactly one image makes the grid take that picture's ratio.
        if (images.size == 1) {
            MagaPostImageAdapter.applySinglePicRatio(binding.root, images)
        }

        binding.root.setImages(images, true)
    }

    /**
     * Returns false for every item.
     */
    override fun matchesData(data: PostDetailImage): Boolean = false

    override fun onExposureChanged(position: Int, visible: Boolean) {
        super.onExposureChanged(position, visible)
        postExposureReporter.reportExposure(position, visible)
    }

    override fun onPositionLeft(position: Int): Boolean {
        postExposureReporter.reportLeave()
        return super.onPositionLeft(position)
    }
}
