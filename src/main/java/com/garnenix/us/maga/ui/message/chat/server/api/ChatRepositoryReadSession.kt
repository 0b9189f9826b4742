/*
 * Sends session id, session type, the caller's own mid under fromuser and msgid to readSession as
 * one JSON body, returning its nullable Response.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject
import unnamed.Response

suspend fun ChatRepository.readSessionCall(
    sessionId: Long, sessionType: Int, selfMid: Long, msgId: Long,
): Response? {
    val requestJson = JSONObject()
    requestJson.put("session_id", sessionId)
    requestJson.put("session_type", sessionType)
    requestJson.put("fromuser", selfMid)
    requestJson.put("msgid", msgId)

    return serviceOf().readSession(requestJson)
}
