/*
 * Sends a query-rewrite request for a session: the query, the generate flag and the session
 * identifiers go into JSON for chatService.generateQueryRewrite.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteTaskRet
import org.json.JSONObject

suspend fun ChatRepository.generateQueryRewriteRequest(
    sessionId: Long,
    chatMid: Long,
    sessionType: Int,
    query: String,
    generateFlag: Int,
    requestId: String?
): QueryRewriteTaskRet {
    val root = JSONObject()
    root.put("session_id", sessionId)
    root.put("char_mid", chatMid)
    root.put("session_type", sessionType)
    root.put("query", query)
    root.put("generate_flag", generateFlag)
    // isNullOrBlank drops null, empty and whitespace-only ids, so request_id appears only when it
    // has visible text.
    if (!requestId.isNullOrBlank()) {
        root.put("request_id", requestId)
    }
    return chatService.generateQueryRewrite(root)
}
