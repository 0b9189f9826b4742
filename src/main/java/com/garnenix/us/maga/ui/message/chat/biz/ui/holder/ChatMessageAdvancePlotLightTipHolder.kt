/*
 * Shows a tip whose text and highlighted phrases come from the message's parsed chat-mode payload.
 * Each bind records an exposure event. The row collapses once it sits far from the end of the
 * adapter list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseNewChatModeData
import unnamed.ChatEventTracker
import unnamed.ChatMessageAdvancePlotLightTipBinding
import unnamed.SpanHighlighter

class ChatMessageAdvancePlotLightTipHolder(view: View) :
    BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding: ChatMessageAdvancePlotLightTipBinding by lazy {
        ChatMessageAdvancePlotLightTipBinding.bind(view)
    }

    override fun bindData(data: ChatMessageData) {
        // parseNewChatModeData may yield null, in which case content and os reach setColoredText
        // as null rather than the call being skipped.
        val mData = parseNewChatModeData(data)
        SpanHighlighter.setColoredText(
            binding.text1,
            mData?.data?.content,
            mData?.data?.os,
            R.color.text_5, true
        )
        ChatEventTracker.instance.trackBracketInputTipExpose()
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        val list = adapter.list
        //距离列表末尾超过30条时隐藏提示
        if (list.size - list.indexOf(data) > 30) {
            // Reassigning layoutParams, not just mutating them, makes the view request a new
            // layout, so the height change takes effect.
            binding.root.layoutParams = binding.root.layoutParams.also {
                it.height = 0
            }
        } else {
            binding.root.layoutParams = binding.root.layoutParams.also {
                it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
        return false
    }
}
