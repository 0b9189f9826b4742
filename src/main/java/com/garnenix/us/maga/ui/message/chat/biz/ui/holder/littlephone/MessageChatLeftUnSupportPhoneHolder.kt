/*
 * Left-side chat bubble for message types that cannot be shown: it loads the avatar, shows a fixed
 * Chinese notice asking the user to upgrade, and formats the send time.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder.littlephone

import android.view.View

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder

import java.util.Date

import unnamed.MessageChatLeftUnSupportPhoneBinding

class MessageChatLeftUnSupportPhoneHolder(view: View) : BaseChatViewHolder(view) {
    val binding = MessageChatLeftUnSupportPhoneBinding.bind(view)
    override fun bindData(data: ChatMessageData) {
        loadAvatar(binding.avatar)
        matchesData(data)
        binding.content.text = "消息类型不支持，请升级后查看"
        // sendTime is multiplied by 1000 because it is in seconds and Date takes milliseconds, so
        // 5 becomes 5000 ms.
        binding.sendTime.text = timeFormat.format(Date(data.sendTime * 1000))
        applyTextStyle(binding.sendTime)
    }

    override fun matchesData(data: ChatMessageData): Boolean {
        // Returns true on every call, while the other holders here return false.
        return true
    }
}
