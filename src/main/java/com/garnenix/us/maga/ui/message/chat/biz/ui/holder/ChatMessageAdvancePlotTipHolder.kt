/*
 * Shows a fixed tip about writing time changes or plot progress in brackets, with those two
 * phrases colored. It logs an exposure event whenever it binds. It then collapses to zero height
 * when the message lies more than 30 items from the end of the adapter list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import android.view.ViewGroup
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import unnamed.ChatEventTracker
import unnamed.ChatMessageAdvancePlotTipBinding
import unnamed.SpanHighlighter

class ChatMessageAdvancePlotTipHolder(view: View) :
    BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding: ChatMessageAdvancePlotTipBinding by lazy {
        ChatMessageAdvancePlotTipBinding.bind(view)
    }

    override fun bindData(data: ChatMessageData) {
        SpanHighlighter.setColoredText(
            binding.text1,
            "Tip：在括号里写出时间变化或剧情进展，",
            listOf("时间变化", "剧情进展"),
            R.color.text_5, true
        )
        // This runs on every bindData call, so repeated binds of one message log repeatedly.
        ChatEventTracker.instance.trackStoryProgressTipExpose()
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        val list = adapter.list
        //距离列表末尾超过30条时隐藏提示
        if (list.size - list.indexOf(data) > 30) {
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
