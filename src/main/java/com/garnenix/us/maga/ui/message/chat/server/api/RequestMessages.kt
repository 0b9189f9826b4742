/*
 * Builds a message-range query as JSON and returns the service's message page.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.requestMessages(
    sessionId: Long,
    otherMid: Long,
    sessionType: Int,
    beginId: Long,
    endId: Long,
    limit: Int
): ChatMessagesResponse? {
    val body = JSONObject().apply {
        // A positive session id identifies the chat, and any other value falls back to the other
        // party's mid under fromuser.
        if (sessionId > 0L) {
            put("session_id", sessionId)
        } else {
            put("fromuser", otherMid)
        }
        put("session_type", sessionType)
        // Both branches send beginId plus one, so the begin id is exclusive: 0 becomes 1 and 5
        // becomes 6.
        put("id_begin", if (beginId != 0L) beginId + 1L else beginId + 1)
        // An end id of 0 means no upper bound and is sent as Long.MAX_VALUE.
        put("id_end", if (endId == 0L) Long.MAX_VALUE else endId)
        put("limit", limit)
    }
    return serviceOf().getMessages(body)
}
