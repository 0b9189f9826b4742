/*
 * Asks the service for one day's history by sending the session id, the other party's mid, the
 * session type and a timestamp as a JSON body.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.requestGoHistoryRecordByOneDay(
    sessionId: Long,
    otherMid: Long,
    sessionType: Int,
    timestamp: Long
): ChatMessagesResponse? {
    val body = JSONObject().apply {
        put("session_id", sessionId)
        // The other party's mid is sent under char_mid, as in the other session requests.
        put("char_mid", otherMid)
        put("session_type", sessionType)
        put("timestamp", timestamp)
    }
    return serviceOf().goHistoryRecordByOneDay(body)
}
