package com.garnenix.us.maga.ui.message.chat.server.entry.server

import androidx.annotation.Keep
import unnamed.f95

/**
 * remarkName defaults to an empty string, never null.
 */
@Keep
data class ChatHistoryWeChatInfo(
    @f95("remark_name")
    val remarkName: String = ""
)
