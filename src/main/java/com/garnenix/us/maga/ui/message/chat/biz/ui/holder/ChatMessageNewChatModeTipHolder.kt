/*
 * Shows a chat tip by parsing the message's new-chat-mode data and passing its content, with its
 * os list as the bold list, to SpanHighlighter on the bound text view.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseNewChatModeData
import unnamed.ChatMessageNewChatModeTipBinding
import unnamed.SpanHighlighter

class ChatMessageNewChatModeTipHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    /**
     * Created on first access, so the bind runs once per holder.
     */
    val binding by lazy {
        ChatMessageNewChatModeTipBinding.bind(view)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        return false
    }

    override fun bindData(data: ChatMessageData) {
        // A null parse result or null data passes null for both the text and the bold list.
        val newChatModeData = data.parseNewChatModeData()
        SpanHighlighter.setBoldSpans(
            textView = binding.text,
            text = newChatModeData?.data?.content,
            boldTextList = newChatModeData?.data?.os
        )
    }
}
