/*
 * Runs each kept server message through ChatMessageMapper, then saves it with ChatSessionHelper
 * under that message's own sessionType, one after another in list order; an empty list, or one
 * with only skipped messages, stores nothing.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromServer
import unnamed.ChatMessageMapper

/**
 * 保存进入事件时返回的消息（跳过状态为 3 的消息）
 */
internal suspend fun persistEnterMessages(messages: List<ChatMessageFromServer>) {
    messages
        .filter { serverMsg ->
            serverMsg.status != 3
        }
        .forEach { serverMsg ->
            ChatSessionHelper.getInstances()
                .saveMessage(ChatMessageMapper.fromServer(serverMsg), serverMsg.sessionType)
        }
}
