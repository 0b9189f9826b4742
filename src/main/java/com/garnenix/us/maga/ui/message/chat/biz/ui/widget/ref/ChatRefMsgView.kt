/*
 * Shows a quoted message inside a chat bubble. bindData hides the whole view when the data is
 * null. Otherwise it fills in the name, the trimmed text and an optional thumbnail, then
 * re-anchors the divider so its height matches whichever parts are visible. The four alias methods
 * all forward to bindData, so every caller goes through the same path. The view starts hidden
 * until it is bound.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.ref

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RefMsgData
import unnamed.ChatRefMsgBinding
import unnamed.ImageLoader

class ChatRefMsgView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the layout's views become direct children of
     * this FrameLayout.
     */
    private val binding = ChatRefMsgBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        isVisible = false
    }

    fun bindData(data: RefMsgData?, refText: String?) {
        if (data == null) {
            isVisible = false
            return
        }
        isVisible = true

        binding.refName.text = refText ?: ""

        // Content is trimmed, so whitespace-only content counts as no text and hides refText; for
        // example, "  " gives hasText false.
        val text = (data.content.orEmpty()).trim()
        val hasText = text.isNotEmpty()
        binding.refText.text = text
        binding.refText.isVisible = hasText

        val imageContent = data.imageContent
        val hasImage = imageContent != null
        if (hasImage) {
            binding.refMsgImg.isVisible = true
            ImageLoader.loadImageSized(
                binding.refMsgImg,
                imageContent!!.imageThumbUrl ?: "",
                6.dpToPx(),
                centerCrop = true,
            )
            // The image's bottom margin is smaller when no text sits below it, and it is set again
            // on each bind that shows an image.
            setImageBottomMargin(if (hasText) 4.dpToPx() else 2)
        } else {
            binding.refMsgImg.isVisible = false
        }

        updateDividerRule(hasText, hasImage)
    }

    // The divider spans from the top of the name to the bottom of the lowest visible part
    private fun updateDividerRule(hasText: Boolean, hasImage: Boolean) {
        // The cast requires the divider's parent to be a RelativeLayout. ALIGN_BOTTOM is removed
        // first so that only the rule chosen below applies.
        val lp = binding.refDivider.layoutParams as RelativeLayout.LayoutParams
        lp.addRule(RelativeLayout.ALIGN_TOP, binding.refName.id)
        lp.removeRule(RelativeLayout.ALIGN_BOTTOM)

        when {
            // Priority is text, then image, then name; for example, empty text with an image
            // aligns the divider to the image's bottom.
            hasText -> lp.addRule(RelativeLayout.ALIGN_BOTTOM, binding.refText.id)
            hasImage -> lp.addRule(RelativeLayout.ALIGN_BOTTOM, binding.refMsgImg.id)
            else -> lp.addRule(RelativeLayout.ALIGN_BOTTOM, binding.refName.id)
        }
        // Reassigning layoutParams requests a new layout, so the changed rules take effect.
        binding.refDivider.layoutParams = lp
    }

    // The names the chat holders bind the quoted message by.
    fun bind(data: RefMsgData?, refText: String?) = bindData(data, refText)

    fun setRefMsg(data: RefMsgData?, refText: String?) = bindData(data, refText)

    fun bindRefMsg(data: RefMsgData?, refText: String?) = bindData(data, refText)

    fun bindRef(data: RefMsgData?, refText: String?) = bindData(data, refText)

    fun setImageBottomMargin(bottomMarginPx: Int) {
        val iv = binding.refMsgImg
        val lp = iv.layoutParams as MarginLayoutParams
        lp.bottomMargin = bottomMarginPx
        iv.layoutParams = lp
    }
}
