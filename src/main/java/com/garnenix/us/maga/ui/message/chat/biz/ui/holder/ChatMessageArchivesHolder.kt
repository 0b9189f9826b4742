/*
 * Binds a message's tip text from getMsgTipText into one text view, with no styling or click
 * handling.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import unnamed.ChatMessageArchivesBinding

class ChatMessageArchivesHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding: ChatMessageArchivesBinding by lazy {
        ChatMessageArchivesBinding.bind(view)
    }


    override fun bindData(data: ChatMessageData) {
        binding.text.text = data.getMsgTipText()
    }

    /**
     * Always returns false and changes nothing, so the text is refreshed only through bindData.
     */
    override fun matchesData(data: ChatMessageData): Boolean {
        return false
    }
}
