/*
 * Sends an error code and a session id as a JSON body to fetch the round-config popup from the
 * service.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.LingxiPopup
import org.json.JSONObject

suspend fun ChatRepository.requestLingxiModeNoRoundConfig(errCode: Int, sessionId: Long): LingxiPopup? {
    val body = JSONObject()
    body.put("code", errCode)
    body.put("session_id", sessionId)
    return serviceOf().getLingxiModeNoRoundConfig(body)
}
