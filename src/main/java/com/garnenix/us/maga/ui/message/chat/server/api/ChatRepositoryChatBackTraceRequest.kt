/*
 * Builds the back-trace request from the character, session and message ids and sends it through
 * serviceOf(this).
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatBackTraceData
import org.json.JSONObject
import unnamed.SessionTypeChecker

internal suspend fun ChatRepository.chatBackTraceRequest(
    chatMid: Long,
    sessionId: Long,
    msgId: Long,
    sessionType: Int,
): ChatBackTraceData {
    val json = JSONObject()
    json.put("char_mid", chatMid)
    json.put("session_id", sessionId)
    json.put("message_id", msgId)
    // As in the other requests here, session_type is included only for non-single session types.
    if (SessionTypeChecker.isNonSingleType(sessionType)) {
        json.put("session_type", sessionType)
    }
    return serviceOf(this).chatBackTrace(json)
}
