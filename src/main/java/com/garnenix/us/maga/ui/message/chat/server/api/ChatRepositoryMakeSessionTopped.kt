/*
 * Asks the server to pin or unpin a chat session by sending mid, session id, session type and the
 * set_top code as JSON to makeSessionTopped, returning its nullable ToppedSessionResponse.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ToppedSessionResponse
import org.json.JSONObject

suspend fun ChatRepository.makeSessionToppedCall(
    charMid: Long,
    sessionId: Long,
    sessionType: Int,
    toppedOrCancel: Boolean,
): ToppedSessionResponse? {
    val requestJson = JSONObject()
    requestJson.put("char_mid", charMid)
    requestJson.put("session_id", sessionId)
    requestJson.put("session_type", sessionType)
    // 置顶;会话置顶 set_top = 1（置顶），2 （取消置顶）
    requestJson.put("set_top", if (toppedOrCancel) 1 else 2)
    return serviceOf().makeSessionTopped(requestJson)
}
