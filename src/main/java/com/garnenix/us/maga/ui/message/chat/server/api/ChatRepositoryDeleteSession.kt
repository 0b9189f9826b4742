/*
 * Packs the session id, session type and message id into JSON and returns the Response from
 * chatService.deleteSession.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject
import unnamed.Response

suspend fun ChatRepository.deleteSessionRequest(sessionId: Long, sessionType: Int, msgId: Long): Response {
    val root = JSONObject()
    root.put("session_id", sessionId)
    root.put("session_type", sessionType)
    root.put("msgid", msgId)
    return chatService.deleteSession(root)
}
