/*
 * Packs the character mid, the source string under the key from, and the session id into a JSON
 * body, then posts it to trigger a greeting and returns the raw response.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject
import unnamed.Response

suspend fun ChatRepository.triggerPengGreetingRequest(
    /** 角色mid */
    chatMid: Long,
    /** 来源 */
    pengParam: String,
    /** 会话id */
    sessionId: Long
): Response {
    val otherParams = JSONObject()
    otherParams.put("char_mid", chatMid)
    otherParams.put("from", pengParam)
    otherParams.put("session_id", sessionId)
    return serviceOf().chatPengGreeting(otherParams)
}
