/*
 * Sends the session type with a fixed sign_client value of chat to singInToGetMoney; inside
 * runCatchingWithLog, a non-null response becomes true.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject

suspend fun ChatRepository.singInToGetMoneyCall(
    sessionType: Int,
) : Boolean = runCatchingWithLog {
    val requestBody = JSONObject()
    requestBody.put("session_type", sessionType)
    requestBody.put("sign_client", "chat")
    val response = serviceOf().singInToGetMoney(requestBody)
    response != null
}.getOrElse {
    // catch throwable error
    true
}
