/*
 * Binds one picked local media item to a cell of the share-publish grid. It shows a rounded
 * thumbnail and tags the item with a publish type taken from its MIME type. Taps go either to a
 * full preview or to removal through the owning adapter.
 */
package com.garnenix.us.maga.ui.share.publish

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.GalleryShareBinding
import unnamed.ImageLoader
import unnamed.TimeFormatter

class GalleryShareHolder(view: View) : FlowHolder<LocalMedia>(view) {
    val binding = GalleryShareBinding.bind(view)
    override fun bindData(data: LocalMedia) {
        ImageLoader.loadRoundImage(binding.image,data.path,dpToPx(10.0f))
        when {
            // The check ignores case and tests gif first. "image/gif" gets 3, "video/mp4" gets 1
            // and anything else gets 2, and the type is stored on the item at every bind.
            data.mimeType.contains("gif", true) -> {
                data.publishType = 3 //gif
                binding.image.bindPostImage(GridImageType.Gif)
            }
            data.mimeType.contains("video", true) -> {
                data.publishType = 1 //video
                // Duration is in milliseconds and is cut to whole seconds before formatting, so
                // 65400 becomes 65.
                binding.image.bind(
                    GridImageType.Video,
                    uiPlayDurationSecond = TimeFormatter.formatDuration(data.duration / 1000),
                    gridType = GridType.Publish
                )
            }
            else -> {
                data.publishType = 2
            }
        }
        val click = View.OnClickListener {
            onItemClick(data, it)
        }
        binding.icRemove.setOnClickListener(click)
        binding.image.setOnClickListener(click)
    }

    private fun onItemClick(data: LocalMedia, view: View) {
        when (view.id) {
            R.id.image -> {
                PreviewImageAdapter.previewLocalMedia(itemView, listOf(data))
            }
            R.id.ic_remove -> {
                adapter.itemRemoved(data)
            }
        }
    }

    override fun matchesData(data: LocalMedia): Boolean = false

}
