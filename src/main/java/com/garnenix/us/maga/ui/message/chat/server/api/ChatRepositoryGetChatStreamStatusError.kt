package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.entry.ChatStreamStatus

// Errors while fetching the stream status are swallowed; callers get null.
suspend fun ChatRepository.getChatStreamStatusError(e: Throwable): ChatStreamStatus? {
    // The throwable is ignored, so every kind of failure reaches callers as the same null.
    return null
}
