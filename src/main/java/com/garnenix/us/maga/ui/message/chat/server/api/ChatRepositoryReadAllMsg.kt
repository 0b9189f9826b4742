/*
 * Sends mid and a fixed h_ap value to readAllMsg; true returns whenever that call doesn't throw.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject

suspend fun ChatRepository.readAllMsgCall(mid: Long): Boolean {
    val requestJson = JSONObject()
    requestJson.put("mid", mid)
    requestJson.put("h_ap", "cheers")
    serviceOf().readAllMsg(requestJson)

    return true
}
