/*
 * Builds a JSON body with the chat mid and session id, then hands it to chatService to clear that
 * session's chat archive.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import org.json.JSONObject

suspend fun ChatRepository.clearChatArchiveSessionRequest(chatMid: Long, sessionId: Long): ChatArchiveChangeRet {
    val root = JSONObject()
    root.put("char_mid", chatMid)
    root.put("session_id", sessionId)
    return chatService.clearChatArchiveSession(root)
}
