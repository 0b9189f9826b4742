/*
 * Displays a system tip for an archive switch, with text taken from getMsgTipText. bindData
 * delegates entirely to matchesData, so the text and either the pure-mode or the default styling
 * are applied there. Calling matchesData alone therefore reapplies both text and style.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatMessageArchiveSwitchSysTipsBinding
import unnamed.ChatThemeStore

class ChatMessageArchiveSwitchSysTipsHolder(view: View) :
    BaseMagaViewHolder<ChatMessageData>(view) {
    private val binding: ChatMessageArchiveSwitchSysTipsBinding by lazy {
        ChatMessageArchiveSwitchSysTipsBinding.bind(view)
    }

    override fun bindData(data: ChatMessageData) {
        matchesData(data)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        // The text is set before styling, so a reapply through matchesData also replaces text left
        // over from a recycled holder.
        binding.tip.text = data.getMsgTipText()
        // The UI mode is read from the adapter's shared mExtend map on every call, and a missing
        // or non-String value becomes an empty string.
        val type =
            adapter.mExtend.get(ChatMessageActivity.uiModeKey()) as? String
                ?: ""
        if(ChatThemeStore.instance.isUiPureMode(type))
        {
            binding.tip.setBackgroundResource(R.drawable.shape_chat_pureui_cirle_grey_normal)
            binding.tip.setTextColor(getColorRes(R.color.text_2, context))
        }else {
            binding.tip.setBackgroundResource(R.drawable.shape_font11_r100_yellow_normal)
            binding.tip.setTextColor(getColorRes(R.color.text_3, context))
        }
        // Always false.
        return false
    }
}
