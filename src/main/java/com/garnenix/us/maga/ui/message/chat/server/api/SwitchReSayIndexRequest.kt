/*
 * Builds the request for switching which regenerated reply a message shows, posts it, and returns
 * whether a response came back.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject

suspend fun ChatRepository.switchReSayIndexRequest(
    chatMid: Long,
    msgId: Long,
    sessionId: Long,
    reSaySubMsgIndex: Int,
    reSaySubMsgId: Long
): Boolean {
    val otherParams = JSONObject()
    otherParams.put("char_mid", chatMid)
    otherParams.put("message_id", msgId)
    otherParams.put("session_id", sessionId)
    // The chosen sub-message index and id are nested under repeat_history_info rather than sent as
    // top-level keys.
    JSONObject().apply {
        put("index", reSaySubMsgIndex)
        put("msgid", reSaySubMsgId)
    }.let {
        otherParams.put("repeat_history_info", it)
    }

    val res = serviceOf()
        .switchReSayIndex(otherParams)
    return res != null
}
