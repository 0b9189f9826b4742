/*
 * Shows a post's single picture in its own view, with a badge for long or GIF images, and reports
 * exposure the same way as the grid holder. bindData creates the PostExposureReporter that later
 * callbacks use. It also creates a MagaPostImageAdapter that is never attached to a view: it only
 * carries the "post" source and pid/tid params, and opens media detail when the container is
 * tapped. Only a list of exactly one image is drawn. Longer lists get post info filled in but
 * leave the views' visibility unchanged.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import org.json.JSONObject
import unnamed.ItemCallbacks
import unnamed.MagaImageLoader
import unnamed.MediaFlagBinder
import unnamed.PostDetailImage
import unnamed.PostDetailOneImageBinding
import unnamed.PostExposureReporter

class PostDetailOneImageViewHolder(view: View) : FlowHolder<PostDetailImage>(view), ItemCallbacks {
    val binding = PostDetailOneImageBinding.bind(view)

    /**
     * Assigned only in bindData and read by onDetach, onExposureChanged and onPositionLeft.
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

        val images = data.images
        // Only the single-image branch below sets the root back to VISIBLE.
        if (images.isNullOrEmpty()) {
            binding.root.visibility = View.GONE
            return
        }

        for (element in images) {
            MagaPostImageAdapter.fillPostInfo(data.post, element)
        }

        if (images.size == 1) {
            val image = images[0]

            MediaFlagBinder.bind(image, binding.container, binding.singleImage)
            // Media flags are bound before the thumbnail loads with a corner radius of 6.
            MagaImageLoader.loadThumbnailWithRadius(binding.singleImage, image, 6)
            binding.container.visibility = View.VISIBLE
            binding.root.visibility = View.VISIBLE

            // gif & long pic flag
            binding.typeIcon.visibility = View.VISIBLE
            // The long-picture check comes first, so an image that is both long and a GIF gets the
            // long-pic badge. When neither flag holds, the icon is hidden explicitly, because it
            // was made visible just above.
            if (image.isLongPic) {
                binding.typeIcon.setImageResource(R.drawable.ic_long_pic_large)
            } else if (image.isGif || image.isGifMp4) {
                binding.typeIcon.setImageResource(R.drawable.ic_badge_gif)
            } else {
                binding.typeIcon.visibility = View.GONE
            }

            // The click passes the locally built adapter and this holder, so the jump uses this
            // bind's report params.
            binding.container.setOnClickListener {
                onSingleImageClick(imageAdapter, this, image, it)
            }
        }
    }

    override fun matchesData(data: PostDetailImage): Boolean = false

    override fun onExposureChanged(position: Int, visible: Boolean) {
        super.onExposureChanged(position, visible)
        postExposureReporter.reportExposure(position, visible)
    }

    override fun onPositionLeft(position: Int): Boolean {
        postExposureReporter.reportLeave()
        return super.onPositionLeft(position)
    }

    companion object {
        private fun onSingleImageClick(
            imageAdapter: MagaPostImageAdapter,
            holder: PostDetailOneImageViewHolder,
            image: Image,
            view: View
        ) {
            // The holder's singleImage, not the clicked container, is handed to the media detail
            // jump.
            val vImage = holder.binding.singleImage
            imageAdapter.jumpToMediaDetail(vImage, image)
        }
    }
}
