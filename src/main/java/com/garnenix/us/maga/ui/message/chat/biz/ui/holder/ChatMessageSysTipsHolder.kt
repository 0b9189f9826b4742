/*
 * Shows a centered system tip in the chat list. The text comes from getMsgTipText, and the
 * background and text color depend on whether ChatThemeStore reports pure mode for the chat role
 * that the adapter shares through mExtend. Binding and updating do the same work.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatSysTipsBinding
import unnamed.ChatThemeStore

class ChatMessageSysTipsHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    /**
     * The binding is created on first access, which is the first onUpdateData call.
     */
    private val binding: ChatSysTipsBinding by lazy {
        ChatSysTipsBinding.bind(view)
    }

    override fun onBindData(data: ChatMessageData) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: ChatMessageData): Boolean {
        binding.text.text = data.getMsgTipText()
        // A missing or non-String role becomes "" before the pure-mode check, so the check always
        // receives a String.
        val role = adapter.mExtend[ChatMessageActivity.chatRole] as? String ?: ""
        if (ChatThemeStore.instance.isUiPureMode(role)) {
            binding.text.setBackgroundResource(R.drawable.shape_chat_sys_gray)
            binding.text.setTextColor(getColorRes(R.color.base_sub_note, context))
        } else {
            binding.text.setBackgroundResource(R.drawable.shape_chat_sys_message_bg)
            binding.text.setTextColor(getColorRes(R.color.base_main_text, context))
        }
        // The tip holder reports false from every update, unlike the self-message holder.
        return false
    }
}
