package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import unnamed.rg4

@Keep
data class ChatMessageSingleResponse(
    @rg4("message")
    val message: ChatMessageFromServer? = null
)
