/*
 * View holder for the top tip card in a phone-style chat list: bindData hands off to matchesData,
 * which sets the card's top margin from its list position, loads a tinted left icon and fills
 * title and content from the message's tip data.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams

import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

import unnamed.ChatMessagePhoneTopBinding
import unnamed.MagaImageLoader

class ChatMessagePhoneTopHolder(view: View) :
    BaseMagaViewHolder<ChatMessageData>(view) {
    val binding by lazy { ChatMessagePhoneTopBinding.bind(view) }
    override fun bindData(data: ChatMessageData) {
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        // The last item of the list has no top margin, the others 15dp
        if (adapter.list.last() == data) {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                this.topMargin = 0
            }
        } else {
            binding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // 15dp is converted with the system display metrics and truncated by toInt, so at
                // density 3.0 the margin is 45px.
                this.topMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                ).toInt()
            }
        }
        MagaImageLoader.loadImageTinted(
            binding.leftIcon, data.msgTip?.data?.leftIconUrl ?: "", true
        )
        binding.title.text = data.msgTip?.data?.title
        binding.content.text = data.msgTip?.data?.content
        // Returns false on every path, and bindData ignores the result.
        return false
    }
}
