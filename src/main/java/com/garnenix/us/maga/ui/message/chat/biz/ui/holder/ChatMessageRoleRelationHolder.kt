/*
 * Shows a role-relation notice in chat: the content text with one phrase highlighted in colour
 * mgt7, plus a tap that opens the message's scheme. Every field is read through a fresh
 * parseNewRoleData call.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseNewRoleData
import unnamed.ChatMessageRoleRelationBinding
import unnamed.Logger
import unnamed.SpanHighlighter

class ChatMessageRoleRelationHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    val binding: ChatMessageRoleRelationBinding by lazy {
        ChatMessageRoleRelationBinding.bind(view)
    }

    override fun bind(data: ChatMessageData) {
        onUpdateData(data)

    }

    override fun onUpdateData(data: ChatMessageData): Boolean {
        // Plain text is set first, so it remains visible if highlighting throws below.
        binding.text.text = data.parseNewRoleData()?.content

        try {
            // A missing highlight becomes a single empty-string entry.
            SpanHighlighter.setColoredText(binding.text, data.parseNewRoleData()?.content?: "", listOf(data.parseNewRoleData()?.highLight?: ""), R.color.mgt7)
        } catch (e: Throwable) {
            Logger.log("高亮展示", "---->crash : ${e.message}")
        }

        // Without a scheme the click listener is cleared here, so a tap opens nothing.
        if (!data.parseNewRoleData()?.scheme.isNullOrEmpty()) {
            binding.root.setThrottleClickListener {
                CocoSchemeUtil.openSchemeFrom(data.parseNewRoleData()?.scheme, "")
            }
        } else {
            binding.root.setOnClickListener(null)
        }

        // Returns false in every path.
        return false
    }

}
