/*
 * Gson-mapped server reply that holds an optional content string and a msg_list of server
 * messages; both default to null.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatReCallMessageRet(
    @SerializedName("content")
    val content: String? = null,

    @SerializedName("msg_list")
    val messageList: List<ChatMessageFromServer>? = null
)
