/*
 * Sends hide_type and returns true whenever the service call gives back any non-null result.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject

suspend fun ChatRepository.chatReSayNeverShowTipsRequest(reminderType: Int): Boolean {
    val json = JSONObject()
    json.put("hide_type", reminderType)
    return serviceOf(this).chatReSayNeverShowTips(json) != null
}
