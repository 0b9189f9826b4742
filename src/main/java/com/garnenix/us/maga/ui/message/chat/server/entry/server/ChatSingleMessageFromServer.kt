/*
 * Wraps one ChatMessageFromServer read from the message key, null when that key is absent.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatSingleMessageFromServer(
    @SerializedName("message")
    val message: ChatMessageFromServer? = null
)
