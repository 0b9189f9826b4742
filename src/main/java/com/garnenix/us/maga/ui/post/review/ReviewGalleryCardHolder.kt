/*
 * Binds one selected local media item as a numbered card in the review list. It loads the
 * thumbnail, or the url when the thumbnail is null, and tags the image with a type badge and a
 * video duration label. The remove button asks the adapter to drop this item.
 */
package com.garnenix.us.maga.ui.post.review

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.ImageLoader
import unnamed.ListUtils
import unnamed.ReviewGalleryCardBinding
import unnamed.TimeFormatter

class ReviewGalleryCardHolder(view: View) : FlowHolder<LocalMedia>(view) {
    private var binding = ReviewGalleryCardBinding.bind(view)

    override fun bindData(data: LocalMedia) {
        // Tallness is judged from the media's own width and height, with its path as the only
        // source.
        val isLongImage = Media.isTallImage(ImageSource(data.width,data.height, arrayListOf(data.path)))
        val isGif = data.mimeType.contains("gif", true)
        val isVideo = data.mimeType.contains("video", true)
        ImageLoader.loadImageWithPlaceholder(binding.image, data.thumbnail?:data.url, dpToPx(4F), false)

        // Branch order decides the badge: a GIF wins over a tall image, and a tall image wins over
        // video. The duration is divided by 1000 and shown only when that quotient is positive;
        // 65000 becomes 65, but 800 gives no label.
        binding.image.bind(when {
            isGif -> GridImageType.Gif
            isLongImage -> GridImageType.LongImage
            isVideo -> GridImageType.Video
            else -> GridImageType.Image
        }, if (isVideo && data.duration.div(1000) > 0) TimeFormatter.format(data.duration / 1000) else "", GridType.ReviewPublish)

        // The position is read when the click happens, not when the card was bound.
        binding.remove.setOnClickListener { adapter.itemRemoved(bindingAdapterPosition) }
        // the card itself takes clicks without any action
        itemView.setOnClickListener { }
        // Positions start at zero, so the first card shows 1.
        binding.index.setText("${bindingAdapterPosition + 1}")
    }

    override fun onItemLongClick(data: LocalMedia): Boolean {
        return false
    }
}
