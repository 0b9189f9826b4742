/*
 * Wraps a request id and a session id in JSON and asks chatService.getChatStreamMsgStatus for that
 * stream's status. Neither field is optional.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.entry.ChatStreamStatus
import org.json.JSONObject

suspend fun ChatRepository.getChatStreamStatusRequest(requestId: String, sessionId: Long): ChatStreamStatus {
    val root = JSONObject()
    root.put("request_id", requestId)
    root.put("session_id", sessionId)
    return chatService.getChatStreamMsgStatus(root)
}
