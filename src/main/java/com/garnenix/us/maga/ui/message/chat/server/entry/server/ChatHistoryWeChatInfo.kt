/*
 * Gson model carrying only a remark name, which defaults to an empty string.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatHistoryWeChatInfo(
    @SerializedName("remark_name")
    val remarkName: String = ""
)
