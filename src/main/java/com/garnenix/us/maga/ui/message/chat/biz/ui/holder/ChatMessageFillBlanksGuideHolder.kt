/*
 * Binds a chat-list guide row: the parsed message content supplies a highlighted tip and an
 * example text, and tapping the fill button posts that example text with the message's session id
 * on the event bus. Each bind ends by calling matchesData, which sets the row's height from its
 * position in the adapter list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseNewChatModeData
import unnamed.ChatMessageFillBlanksGuideBinding
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.FillBlanksGuideEvent
import unnamed.SpanHighlighter

class ChatMessageFillBlanksGuideHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    private val binding by lazy { ChatMessageFillBlanksGuideBinding.bind(view) }

    override fun matchesData(data: ChatMessageData): Boolean {
        val list = adapter.list
        // Collapse the guide once more than 30 items follow it in the list
        if (list.size - list.indexOf(data) > 30) {
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.height = 0
            }
        }
        else {
            binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
                this.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        // The return value is fixed at false, so callers get no match result from this method.
        return false
    }

    override fun onBindData(data: ChatMessageData) {
        val content = parseNewChatModeData(data)

        SpanHighlighter.setColoredText(
            binding.tipText,
            text = content?.data?.content,
            partList = content?.data?.os,
            colorRes = R.color.text_tertiary
        )

        binding.exampleText.text = content?.data?.exampleContent // 文案引导
        binding.fillButton.setOnClickListener {
            onGuideClick(data, it)
        }

        EventTracker.track("expose", "chat_bracket_guide", "bracket_tip")

        // Runs the height check after the views are filled, so a reused holder also picks up the
        // right height.
        matchesData(data)
    }

    private fun onGuideClick(data: ChatMessageData, it: View?) {
        // Reads the text the view shows now, so a tap posts the example text from the most recent
        // bind.
        val content = binding.exampleText.text.toString()
        if (content.isNotEmpty()) {
            EventTracker.track("click", "chat_bracket_guide", "bracket_tip")

            EventBus.post(FillBlanksGuideEvent(data.sessionId, content))
        }
    }
}
