/*
 * Saves server messages locally one by one, each mapped and stored under its own session type;
 * entries with status 3 are dropped.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessageFromServer
import unnamed.map

/**
 * Saves the server messages locally, skipping those with status 3.
 */
suspend fun endInspireEventUpdate(list: List<ChatMessageFromServer>) {
    list.forEach {
        if (it.status == 3) {
            return@forEach
        } else {
            ChatSessionHelper.getInstances().saveMessage(it.map(), it.sessionType)
        }
    }
}
