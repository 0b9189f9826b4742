/*
 * Parses the group_chat_info JSON string into a ChatGroupExtData and wraps it in a new
 * MessageExtData. A null or empty string returns null rather than an empty MessageExtData, so
 * callers must handle a missing result.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatGroupExtData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageExtData
import com.google.gson.annotations.SerializedName
import unnamed.JsonUtils

@Keep
data class ChatMsgExtServerInfoNeedConverter(
    @SerializedName("group_chat_info")
    val groupChatInfo: String? = null
) {
    fun toMessageExtData(): MessageExtData? {
        var result: MessageExtData? = null
        if (!groupChatInfo.isNullOrEmpty()) {
            result = MessageExtData().apply {
                this.chatGroupExtData = JsonUtils.fromJson(groupChatInfo, ChatGroupExtData::class.java)
            }
        }

        return result
    }
}
