/*
 * Sends chatMid under the char_mid key, msgid and session id as one JSON body to
 * reCallGeneratingMsg and returns its ChatReCallMessageRet, which may be null.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet
import org.json.JSONObject

suspend fun ChatRepository.reCallGeneratingMsgCall(
    chatMid: Long,
    msgId: Long,
    sessionId: Long,
): ChatReCallMessageRet? {
    val requestJson = JSONObject()

    requestJson.put("char_mid", chatMid)
    requestJson.put("msgid", msgId)
    requestJson.put("session_id", sessionId)
    return serviceOf().reCallGeneratingMsg(requestJson)
}
