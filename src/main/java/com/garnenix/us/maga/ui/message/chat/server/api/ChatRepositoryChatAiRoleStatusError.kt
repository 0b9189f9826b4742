/*
 * Handles a failed role-status call by printing the stack trace and returning null, so the caller
 * gets no status.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus

internal suspend fun ChatRepository.chatAiRoleStatusError(e: Throwable): ChatRoleStatus? {
    e.printStackTrace()
    return null
}
