/*
 * Maps a JSON reply with fields messages and del_msg_begin_id into a list of server chat messages
 * and a Long id.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys.entity

import androidx.annotation.Keep
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromServer
import com.google.gson.annotations.SerializedName

@Keep
data class EndInspireEventRet(
    @SerializedName("messages")
    var messages: MutableList<ChatMessageFromServer>? = null,
    @SerializedName("del_msg_begin_id")
    var delMsgBeginId: Long = 0L
)
