/*
 * Builds the regenerate request for one message, adding optional problem keys and instruction text
 * only when present, and returns the service's reply.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.toJsonArray
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatReSayData
import org.json.JSONObject
import unnamed.SessionTypeChecker

suspend fun ChatRepository.chatReSayRequest(
    chatMid: Long,
    sessionId: Long,
    sessionType: Int,
    msgId: Long,
    ignoreTip: Boolean,
    regenerateProblemIds: List<String>?,
    regenerateInstruction: String?
): ChatReSayData {
    val json = JSONObject()
    json.put("char_mid", chatMid)
    json.put("session_id", sessionId)
    if (SessionTypeChecker.isNonSingleType(sessionType)) {
        json.put("session_type", sessionType)
    }
    json.put("message_id", msgId)
    // del_last_message is always 1, and client_ts below carries the local clock in milliseconds at
    // call time.
    json.put("del_last_message", 1)
    // regenerate_say_type is 1 when ignoreTip is true, else 0.
    json.put("regenerate_say_type", if (ignoreTip) 1 else 0)
    json.put("client_ts", System.currentTimeMillis())
    // The key is added only for a non-null, non-empty list, so the !! below never meets null.
    if (regenerateProblemIds.isNullOrEmpty().not()) {
        json.put("regenerate_problem_keys", regenerateProblemIds!!.toJsonArray())
    }
    // Null or blank instructions, such as a string of spaces, are left out entirely.
    if (!regenerateInstruction.isNullOrBlank()) {
        json.put("regenerate_instruction", regenerateInstruction)
    }
    return serviceOf(this).chatReSay(json)
}
