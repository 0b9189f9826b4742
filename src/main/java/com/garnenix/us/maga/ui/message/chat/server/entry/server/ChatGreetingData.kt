package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import unnamed.f95

/**
 * session has no default and is non-null. messages and toast may be null.
 */
@Keep
data class ChatGreetingData(
    @f95("messages")
    var messages: List<ChatMessageFromServer>? = null,
    @f95("session")
    var session: SessionFromServer,
    @f95("toast")
    var toast: String? = null,
)
