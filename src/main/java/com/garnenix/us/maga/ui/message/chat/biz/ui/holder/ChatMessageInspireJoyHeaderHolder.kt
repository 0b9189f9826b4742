/*
 * Fills an inspire-joy header row with the title and content parsed from the chat message. Both
 * onBindData and matchesData do this fill, and matchesData always returns false.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseInspireJoyData
import unnamed.ChatMessageInspireJoyHeaderBinding

class ChatMessageInspireJoyHeaderHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding by lazy { ChatMessageInspireJoyHeaderBinding.bind(view) }

    override fun matchesData(data: ChatMessageData): Boolean {
        // When parsing gives null, the title and content are set to null and show as empty text.
        binding.titleText.text = parseInspireJoyData(data)?.title
        binding.contentText.text = parseInspireJoyData(data)?.content
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        matchesData(data)
    }

}
