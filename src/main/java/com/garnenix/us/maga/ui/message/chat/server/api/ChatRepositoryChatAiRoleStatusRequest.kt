/*
 * Builds the JSON body for the role-status call and sends it through the service that serviceOf
 * gives for this repository.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import org.json.JSONObject
import unnamed.SessionTypeChecker

internal suspend fun ChatRepository.chatAiRoleStatusRequest(
    chatMid: Long,
    sessionId: Long,
    sessionType: Int,
    firstCome: Boolean
): ChatRoleStatus {
    val json = JSONObject()
    json.put("char_mid", chatMid)
    json.put("session_id", sessionId)
    // session_type is sent only for non-single session types; single sessions leave the key out.
    if (SessionTypeChecker.isNonSingleType(sessionType)) {
        json.put("session_type", sessionType)
    }
    // open_by_page is set to 1 only when firstCome is true; otherwise the key is absent.
    if (firstCome) {
        json.put("open_by_page", 1)
    }
    return serviceOf(this).chatAiRoleStatus(json)
}
