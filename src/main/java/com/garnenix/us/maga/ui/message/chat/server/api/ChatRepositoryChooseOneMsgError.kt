/*
 * Handles a failed choose-one-message call by ignoring the throwable without logging it and
 * returning null.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatSingleMessageFromServer

internal suspend fun ChatRepository.chooseOneMsgError(e: Throwable): ChatSingleMessageFromServer? {
    return null
}
