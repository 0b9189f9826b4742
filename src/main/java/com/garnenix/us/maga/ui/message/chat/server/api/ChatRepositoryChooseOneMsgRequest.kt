/*
 * Builds a request from character, session, message and content ids and returns the single message
 * that the chooseOneMsg service call gives back.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatSingleMessageFromServer
import org.json.JSONObject

suspend fun ChatRepository.chooseOneMsgRequest(charMid: Long, sessionId: Long, msgId: Long, contentId: Long): ChatSingleMessageFromServer {
    val json = JSONObject()
    json.put("char_mid", charMid)
    json.put("session_id", sessionId)
    json.put("message_id", msgId)
    json.put("content_id", contentId)
    return serviceOf(this).chooseOneMsg(json)
}
