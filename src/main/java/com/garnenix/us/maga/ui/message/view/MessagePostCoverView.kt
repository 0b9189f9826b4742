/*
 * Shows a small preview of the content a message refers to. When that content has an image, the
 * first one appears as a rounded thumbnail; otherwise its text appears on a rounded grey
 * background. bindContent picks a post (type 100) or a review (type 110) and toggles the cover,
 * text and type icon so that exactly one of cover or text is visible. Any other type code leaves
 * the views as they were.
 */
package com.garnenix.us.maga.ui.message.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.widget.drawable.CommonShapeDrawable

import unnamed.MagaImageLoader
import unnamed.MessagePostCoverBinding

class MessagePostCoverView(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {
    /**
     * Inflated and attached to this layout during construction, so the child views exist before
     * the init block runs.
     */
    val binding: MessagePostCoverBinding = MessagePostCoverBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * The text background is built once here: a shape rounded to 6dp, filled with the grey icon
     * colour.
     */
    init {
        binding.postText
            .background = CommonShapeDrawable.Builder()
            .solidColor(getColorRes(R.color.grayIconColor))
            .cornerRadius(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 6F, Resources.getSystem().displayMetrics
                ).toInt()
            )
            .build()
    }

    fun setData(type: Int, post: Post?, review: Review?) = bindContent(type, post, review)

    // 100 shows the post's cover, 110 the comment's cover
    fun bindContent(topic: Int, post: Post?, comment: Review?) {
        if (topic == 100) {
            val images = post?.prepareImages()
            if (images.isNullOrEmpty()) {
                binding.typeIcon.isVisible = false
                binding.postCover.isVisible = false

                binding.postText.text = post?.content
                binding.postText.isVisible = true
            } else {
                val image = post?.prepareImages()!![0]
                // The type icon shows only for images of type 1.
                binding.typeIcon.isVisible = image.type == 1

                // CenterCrop runs before RoundedCorners, so the corners are rounded on the cropped
                // bitmap. The 6dp radius matches the text background.
                val _options = RequestOptions().transform(
                    CenterCrop(), RoundedCorners(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 6F, Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )

                Glide.with(context)
                    .load(image.imageDataList?.aspect360OrFallback?.url)
                    .apply(_options)
                    .into(binding.postCover)
                binding.postCover.isVisible = true
                binding.postText.isVisible = false
            }
        } else if (topic == 110) {
            // A review with a first image loads it through MagaImageLoader's thumbnail loader
            // rather than through the Glide options used for posts.
            if (comment?.firstImage != null) {
                val image = comment.firstImage
                binding.typeIcon.isVisible = image?.type == 1
                MagaImageLoader.loadThumbnail(binding.postCover, image!!)
                binding.postCover.isVisible = true

                binding.postText.isVisible = false
            } else {
                binding.typeIcon.isVisible = false
                binding.postCover.isVisible = false

                // A review without an image falls back to its text, just as a post without images
                // does.
                binding.postText.text = comment?.text
                binding.postText.isVisible = true
            }
        }
    }
}
