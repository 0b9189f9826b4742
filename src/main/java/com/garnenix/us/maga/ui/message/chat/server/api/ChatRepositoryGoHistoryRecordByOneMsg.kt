/*
 * Sends session id, other party's mid under the char_mid key, session type and a message id as
 * JSON to goHistoryRecordByOneMsg and returns its nullable ChatMessagesResponse.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.goHistoryRecordByOneMsgCall(
    sessionId: Long, otherMid: Long, sessionType: Int, msgId: Long,
): ChatMessagesResponse? {
    val jsonObject = JSONObject()
    jsonObject.put("session_id", sessionId)
    jsonObject.put("char_mid", otherMid)
    jsonObject.put("session_type", sessionType)
    jsonObject.put("msgid", msgId)
    return serviceOf().goHistoryRecordByOneMsg(jsonObject)
}
