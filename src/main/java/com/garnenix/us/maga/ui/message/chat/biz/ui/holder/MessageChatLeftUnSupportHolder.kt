/*
 * Stands in for an incoming message whose type has no dedicated layout. It shows an avatar, a
 * fixed notice asking the user to upgrade, and the send time formatted by the base holder's
 * timeFormat. Updates do nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import java.util.Date
import unnamed.ImageLoader
import unnamed.MessageChatLeftUnSupportBinding

class MessageChatLeftUnSupportHolder(view: View) : BaseChatViewHolder(view) {

    private val binding = MessageChatLeftUnSupportBinding.bind(view)

    override fun onBindData(data: ChatMessageData) {
        // The avatar uses the member stored under chatStyle when present, otherwise the message's
        // sender.
        val operationUser =
            adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
        ImageLoader.instance.loadMemberAvatar(binding.avatar, operationUser)
        // onUpdateData is a no-op that returns true, so the notice and time below are set only on
        // a full bind.
        onUpdateData(data)
        binding.contentText.text = "消息类型不支持，请升级后查看"
        // sendTime is in seconds; multiplying by 1000 gives the milliseconds Date expects. For
        // example, 90 becomes 90000 ms.
        binding.timeText.text = timeFormat.format(
            Date(data.sendTime * 1000)
        )
    }

    override fun onUpdateData(data: ChatMessageData): Boolean {
        return true
    }

}
