/*
 * Renders a chat guide message with a title, body and optional emoji from the message's parsed
 * data, plus a close button that hides the message through a ChatMessageViewModel found in the
 * adapter's mExtend map. Each bind ends in updateContent, which collapses the row once enough
 * items sit at and after it in the list.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseSayTooLessData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MagaImageLoader
import unnamed.ChatMessageSayTooLessBinding
import com.garnenix.us.maga.scope

class ChatMessageSayTooLessHolder(view: View) : BaseMagaViewHolder<ChatMessageData>(view) {

    val binding by lazy { ChatMessageSayTooLessBinding.bind(view) }

    override fun onBindData(data: ChatMessageData) {
        binding.close.setThrottleClickListener {
            // The Member stored under chatStyle comes first and the message's sendUser is the
            // fallback; the click does nothing if both are null or no view model is stored.
            val receiver = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
            val viewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
            if (receiver != null && viewModel != null) {
                scope.launch {
                    LoadingDialog.show(context)
                    viewModel.hideMessage(data.msgId, data.sessionId)
                    LoadingDialog.dismiss(context)
                }
                // This event is logged as soon as the coroutine is launched, not after hiding
                // finishes.
                EventTracker.track("close", "chat", "short_input_guide", params = linkedMapOf<String, Any?>())
            }
        }
        binding.title.text = data.parseSayTooLessData()?.title
        binding.content.text = data.parseSayTooLessData()?.content
        // Both branches set visibility, so a bound view never keeps the emoji state of earlier
        // data.
        if (data.parseSayTooLessData()?.emojiUrl?.isNotEmpty() == true) {
            MagaImageLoader.load(binding.imageEmoji, data.parseSayTooLessData()?.emojiUrl ?: "")
            binding.imageEmoji.visibility = View.VISIBLE
        } else {
            binding.imageEmoji.visibility = View.GONE
        }
        updateContent(data)
    }

    // 后面已有超过30条消息时收起该提示
    override fun updateContent(data: ChatMessageData): Boolean {
        // This counts items from this one to the end. With a list of 40 and this item at index 9
        // the count is 31, so the row collapses; at index 10 the count is 30 and the row stays
        // shown.
        if (adapter.list.size - adapter.list.indexOf(data) > 30) {
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> { height = 0 }
        } else {
            binding.root.updateLayoutParams<ViewGroup.LayoutParams> { height = ViewGroup.LayoutParams.WRAP_CONTENT }
        }
        return false
    }

}
