/*
 * Deletes one message locally by id and posts a delete event. When deleteMessage yields null,
 * nothing is posted.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import unnamed.ChatMessageDeleteEvent
import unnamed.MessageEventBus

internal suspend fun ChatMessageViewModel.hideMessageBlock(msgId: Long) {
    val chatSessionHelper = ChatSessionHelper.getInstance()
    val chatMessageEntity = chatSessionHelper.deleteMessage(msgId) ?: return
    MessageEventBus.post(ChatMessageDeleteEvent(chatMessageEntity))
}
