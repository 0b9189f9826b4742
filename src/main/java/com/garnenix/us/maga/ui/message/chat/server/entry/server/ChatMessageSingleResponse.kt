/*
 * Gson-mapped response wrapper holding one chat message read from the "message" key, left null
 * when the key is absent.
 */
package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ChatMessageSingleResponse(
    @SerializedName("message")
    val message: ChatMessageFromServer? = null
)
