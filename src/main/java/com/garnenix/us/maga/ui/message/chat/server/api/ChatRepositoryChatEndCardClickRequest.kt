/*
 * Builds the end-card click request with character, message, history and session ids and a
 * feedback code, then sends it through serviceOf(this).
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InactiveMsg
import org.json.JSONObject

internal suspend fun ChatRepository.chatEndCardClickRequest(
    otherMid: Long,
    msgId: Long,
    historyId: Long,
    chatByStoryConfirm: Boolean,
    sessionId: Long
): InactiveMsg {
    val json = JSONObject()
    json.put("char_mid", otherMid)
    json.put("message_id", msgId)
    json.put("history_id", historyId)
    // feedback is 1 when chatByStoryConfirm is true and 2 otherwise.
    json.put("feedback", if (chatByStoryConfirm) 1 else 2)
    json.put("session_id", sessionId)
    return serviceOf(this).chatEndCardClick(json)
}
