/*
 * Binds one picked local media item as a card in a FlowHolder list: it loads a rounded thumbnail,
 * tags the grid image as GIF, long image, video or plain image, and shows a duration label for
 * videos. The remove button drops the item from the adapter and refreshes a trailing
 * MediaSelectionState add tile. Tapping the card hides the keyboard when hosted by PublishActivity
 * and opens a preview of only this item.
 */
package com.garnenix.us.maga.ui.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.ImageSource
import com.garnenix.us.maga.api.entity.Media
import com.garnenix.us.maga.ui.media.image.PreviewImageAdapter
import com.garnenix.us.maga.ui.publish.PublishActivity
import com.garnenix.us.maga.ui.widget.grid.GridImageType
import com.garnenix.us.maga.ui.widget.grid.GridType
import com.garnenix.us.maga.upload.LocalMedia
import unnamed.GalleryCardBinding
import unnamed.MagaImageLoader
import unnamed.MediaSelectionState
import unnamed.TimeFormat

class GalleryCardHolder(view: View) : FlowHolder<LocalMedia>(view) {
    @JvmField
    var binding: GalleryCardBinding = GalleryCardBinding.bind(view)

    override fun bindData(data: LocalMedia) {
        val isLongImage = Media.isTallImage(ImageSource(data.width, data.height, arrayListOf(data.path)))
        val isGif = data.mimeType.contains("gif", true)
        val isVideo = data.mimeType.contains("video", true)

        MagaImageLoader.loadCornerImage(binding.image, data.url, dpToPx(10f).toFloat())
        binding.image.bind(
            imageType = when {
                isGif -> GridImageType.Gif
                isLongImage -> GridImageType.LongImage
                isVideo -> GridImageType.Video
                else -> GridImageType.Image
            },
            text = "",
            videoTime = when {
                isVideo -> {
                    // Integer division to whole seconds: a duration of 900 gives 0, so no label is
                    // shown, while 65000 gives 65 for TimeFormat.
                    val seconds = data.duration / 1000
                    if (seconds > 0) {
                        TimeFormat.format(seconds)
                    } else ""
                }
                else -> ""
            },
            grid = GridType.Publish
        )

        binding.removeButton.setOnClickListener {
            adapter.itemRemoved(data)
            // refresh the trailing add item after a removal
            if (!adapter.list.isNullOrEmpty()) {
                (adapter.list.last() as? MediaSelectionState)?.let {
                    // The add tile is marked selected only when the first item is not itself the
                    // add tile, meaning some media is still in the list.
                    it.isSelected = adapter.getItem(0) !is MediaSelectionState
                    adapter.notifyItemChanged(adapter.list.size - 1)
                }
            }
        }

        itemView.setOnClickListener {
            val ctx = context
            if (ctx is PublishActivity) {
                ctx.hideKeyboard()
            }
            PreviewImageAdapter.previewLocalMedia(
                itemView,
                listOf(data)
            )
        }
    }

    override fun matchesData(data: LocalMedia): Boolean {
        return false
    }

}
