/*
 * Shows a preview, above the chat input, of the message being replied to, with a close button that
 * forwards clicks to onCloseClick. bindData hides the view on null. Otherwise it writes the name
 * and content into one text line and shows a thumbnail only when the parsed content reports an
 * image. applyTheme switches text color, icon tint and background between two palettes and does
 * not depend on bindData.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.ref

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import unnamed.ImageLoader
import unnamed.InputRefChatMsgBinding

class InputRefChatMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = InputRefChatMsgBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set by the owner; close clicks do nothing while it is null.
     */
    var onCloseClick: (() -> Unit)? = null

    init {
        isVisible = false
        // The throttled listener limits repeated close taps.
        binding.closeRef.setThrottleClickListener { onCloseClick?.invoke() }
    }

    fun bindData(data: ChatMessageData?, refText: String?) {
        if (data == null) {
            isVisible = false
            return
        }
        isVisible = true

        val content = data.parseAudioTextContent()?.textContent?.content.orEmpty()
        // Name and content are joined by a full-width colon; a null name gives only the colon and
        // the content, for example "：hello".
        binding.refText.text = "${refText ?: ""}：${content}"

        val imageContent = data.parseAudioTextContent()?.imageContent
        // Visibility follows hasImageContent rather than whether imageContent is non-null; a
        // missing thumbnail URL is loaded as an empty string.
        val hasImage = data.parseAudioTextContent()?.hasImageContent() ?: false
        if (hasImage) {
            binding.refMsgImg.isVisible = true
            ImageLoader.loadImageSized(
                binding.refMsgImg,
                imageContent?.imageThumbUrl ?: "",
                6.dpToPx(),
                centerCrop = true,
            )
        } else {
            binding.refMsgImg.isVisible = false
        }
    }

    /**
     * In each mode the text and the close icon share one color, and the background drawable
     * changes with them.
     */
    fun applyTheme(isPure3DMode: Boolean) {
        if (isPure3DMode) {
            binding.refText.setTextColor(com.garnenix.us.maga.getColorRes(R.color.color_surface_base_primary, context))
            binding.closeRef.imageTintList = ColorStateList.valueOf(com.garnenix.us.maga.getColorRes(R.color.color_surface_base_primary, context))
            binding.refContainer.setBackgroundResource(R.drawable.bg_input_ref_chat_msg_selected)
        } else {
            binding.refText.setTextColor(com.garnenix.us.maga.getColorRes(R.color.color_surface_inverse_2, context))
            binding.closeRef.imageTintList = ColorStateList.valueOf(com.garnenix.us.maga.getColorRes(R.color.color_surface_inverse_2, context))
            binding.refContainer.setBackgroundResource(R.drawable.bg_input_ref_chat_msg)
        }
    }
}
