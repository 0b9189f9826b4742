/*
 * Packs session id, other party's mid, starting id and inspire event record id into a JSON body
 * and passes it to goHistoryRecordByOneJoy, returning its possibly null response.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import org.json.JSONObject

suspend fun ChatRepository.goHistoryRecordByOneJoyCall(
    sessionId: Long, otherMid: Long, idBegin: Long, inspireEventId: Long,
): ChatMessagesResponse? {
    val jsonObject = JSONObject()
    jsonObject.put("session_id", sessionId)
    jsonObject.put("char_mid", otherMid)
    jsonObject.put("id_begin", idBegin)
    jsonObject.put("inspire_event_record_id", inspireEventId)
    return serviceOf().goHistoryRecordByOneJoy(jsonObject)
}
