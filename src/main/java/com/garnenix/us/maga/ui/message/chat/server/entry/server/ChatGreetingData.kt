/*
 * Gson payload of greeting messages, their session and an optional toast. Only session has no
 * default, so it is the one required constructor argument.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatGreetingData(
    @SerializedName("messages")
    var messages: List<ChatMessageFromServer>? = null,
    @SerializedName("session")
    var session: SessionFromServer,
    @SerializedName("toast")
    var toast: String? = null,
)
