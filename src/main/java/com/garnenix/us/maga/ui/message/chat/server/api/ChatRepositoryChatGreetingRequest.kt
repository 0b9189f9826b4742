/*
 * Requests greeting data for a character; unlike the other requests here, session_type is sent
 * whatever its value.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatGreetingData
import org.json.JSONObject

suspend fun ChatRepository.chatGreetingRequest(chatMid: Long, sessionType: Int): ChatGreetingData {
    val json = JSONObject()
    json.put("char_mid", chatMid)
    json.put("session_type", sessionType)
    return serviceOf(this).chatGreeting(json)
}
