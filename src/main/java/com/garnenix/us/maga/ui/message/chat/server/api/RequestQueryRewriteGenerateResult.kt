/*
 * Requests the result of a query rewrite by request id, together with the session id, character
 * mid and session type, sent as a JSON body.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteGenerateResult
import org.json.JSONObject

suspend fun ChatRepository.requestQueryRewriteGenerateResult(
    requestId: String,
    sessionId: Long,
    chatMid: Long,
    sessionType: Int,
): QueryRewriteGenerateResult? {
    val body = JSONObject()
    body.put("request_id", requestId)
    body.put("session_id", sessionId)
    // The chatMid argument is sent under the char_mid key.
    body.put("char_mid", chatMid)
    body.put("session_type", sessionType)
    return serviceOf().getQueryRewriteGenerateResult(body)
}
