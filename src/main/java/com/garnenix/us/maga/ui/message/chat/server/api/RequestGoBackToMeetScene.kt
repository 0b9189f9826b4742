/*
 * Packs the session id, the other party's mid and the session type into a JSON body for the
 * service's goBackToMeetScene call, and returns its response.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.requestGoBackToMeetScene(
    sessionId: Long,
    otherMid: Long,
    sessionType: Int
): ChatMessagesResponse? {
    val body = JSONObject().apply {
            put("session_id", sessionId)
            // The other party's mid goes under the char_mid key.
            put("char_mid", otherMid)
            put("session_type", sessionType)
        }
    return serviceOf().goBackToMeetScene(body)
}
