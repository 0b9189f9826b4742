/*
 * Binds an image message sent by the other party, with the same avatar and profile-tap behaviour
 * as the text holder. The image is shown only when mType is 2 and content is present. The content
 * is parsed into an Image twice: once for display and again on each tap, when it goes to the media
 * detail viewer. bindImage clamps the view so its long side is 250dp and its short side is at
 * least 150dp, then passes the url to the image loader.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import com.garnenix.us.maga.api.entity.Image
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.maga.media.ImageDataList
import com.garnenix.us.maga.ui.media.image.MagaPostImageAdapter
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseImage
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatOtherImageBinding
import unnamed.MagaImageLoader

class ChatMessageOtherImageHolder(view: View) : BaseChatViewHolder(view) {
    val binding = ChatOtherImageBinding.bind(view)

    /**
     * just support image type
     */
    override fun onBindData(data: ChatMessageData) {
        val sendUser =
            adapter.mExtend[ChatMessageActivity.otherMemberKey()] as? Member? ?: data.sendUser
        // set user avatar
        MagaImageLoader.instance.loadMemberAvatar(binding.avatar, sendUser)
        listOf(binding.avatar).forEach { avatar ->
            avatar.setOnClickListener {
                // Unlike the text holder, this passes skipNewStoryPage from the base holder as the
                // third argument instead of 0.
                if (sendUser != null) {
                    // go to character profile page
                    AiRoleMemberActivity.openWithMember(
                        context2,
                        sendUser,
                        skipNewStoryPage,
                        AiRoleMemberActivity.defaultFrom()
                    )
                }
            }
        }

        /**
         * set user content message
         */
        matchesData(data)
        // For other mType values or null content, the image view's visibility and listeners stay
        // as an earlier bind of this recycled view left them.
        if (data.mType == 2 && data.content != null) {
            binding.image.visibility = View.VISIBLE
            // parse image
            val image = data.parseImage()
            // If parsing returns null, the view is made visible but gets no size or url.
            image?.let { bindImage(binding.image, it) }

            binding.image.setOnClickListener {
                val clickedImage = data.parseImage()
                clickedImage?.let {
                    // adapt [ImageDataList] structure
                    if (it.imageDataList == null) {
                        it.imageDataList = ImageDataList()
                        it.imageDataList!!.origin = it.origin
                    }
                    val adapter = MagaPostImageAdapter()
                    adapter.jumpToMediaDetail(binding.image, clickedImage)
                }
            }
            // A long press is consumed and does nothing.
            binding.image.setOnLongClickListener {
                true
            }
        }

    }

    override fun matchesData(data: ChatMessageData): Boolean {
        return true
    }

    companion object {
        /**
         * Sizes the image view to the source's aspect ratio and loads the source url.
         */
        fun bindImage(imageView: ImageView, image: Image) {
            val layoutParams = imageView.layoutParams
            // Nothing is resized or loaded when there is no resolved origin.
            image.imageDataList?.resolvedOrigin?.also {
                image.type
                val metrics: DisplayMetrics = Resources.getSystem().displayMetrics
                val baseImageWidth = 250f
                val imageBaseWidth: Int =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        baseImageWidth,
                        metrics
                    ).toInt()
                val baseImageHeight = 150f
                val imageBaseHeight: Int =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        baseImageHeight,
                        metrics
                    ).toInt()
                // A zero width or height on the origin is filled in place. The Image's own size is
                // used when positive, otherwise the base pixel value.
                if (it.width == 0) it.width =
                    if (image.width > 0) image.width else imageBaseWidth
                if (it.height == 0) it.height =
                    if (image.height > 0) image.height else imageBaseWidth

                // At density 2, the base values are 500px and 300px. A 1000x400 image gives a
                // height of 500*400/1000 = 200, which is raised to 300. A 400x1000 image gives a
                // height of 500 and a width of 200, which is raised to 300. Integer division
                // truncates.
                if (it.width >= it.height) {
                    layoutParams.width = imageBaseWidth
                    layoutParams.height = imageBaseWidth * it.height / it.width
                    if (layoutParams.height < imageBaseHeight) {
                        layoutParams.height = imageBaseHeight
                    }
                } else {
                    layoutParams.height = imageBaseWidth
                    layoutParams.width = imageBaseWidth * it.width / it.height
                    if (layoutParams.width < imageBaseHeight) {
                        layoutParams.width = imageBaseHeight
                    }
                }
                // Setting the params back onto the view makes it lay out again at the computed
                // size before the url is loaded.
                imageView.layoutParams = layoutParams
                val s = it.url
                MagaImageLoader.instance.loadUrl(imageView, s)
            }
        }
    }

}
