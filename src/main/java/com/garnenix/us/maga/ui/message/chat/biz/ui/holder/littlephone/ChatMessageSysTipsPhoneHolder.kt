/*
 * View holder for a one-line system tip: bindData delegates to matchesData, which writes the
 * message's tip text into the tips view and always returns false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.view.View

import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText

import unnamed.ChatMessageSysTipsPhoneBinding

class ChatMessageSysTipsPhoneHolder(view: View) :
    BaseMagaViewHolder<ChatMessageData>(view) {
    val binding by lazy { ChatMessageSysTipsPhoneBinding.bind(view) }
    override fun bindData(data: ChatMessageData) {
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        binding.tips.text = data.getMsgTipText()
        return false
    }
}
