/*
 * Builds a paged history query between message id bounds, with a limit and direction, and returns
 * the response from chatService.getHistoryMessages.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.getHistoryMessagesRequest(
    sessionId: Long,
    otherMid: Long,
    sessionType: Int,
    idBegin: Long,
    idEnd: Long,
    limit: Int,
    direction: String
): ChatMessagesResponse {
    val root = JSONObject()
    root.put("session_id", sessionId)
    root.put("fromuser", otherMid)
    root.put("session_type", sessionType)
    // Zero means no lower bound and becomes 1. Otherwise the bound is exclusive, so idBegin 40 is
    // sent as 41.
    root.put("id_begin", if (idBegin == 0L) 1L else idBegin + 1)
    // Zero means open-ended and becomes Long.MAX_VALUE. A nonzero value such as idEnd 90 is sent
    // unchanged.
    root.put("id_end", if (idEnd == 0L) Long.MAX_VALUE else idEnd)
    root.put("limit", limit)
    root.put("direction", direction)
    return chatService.getHistoryMessages(root)
}
