/*
 * Posts the session id to reportNewChatModeGuideFinish inside runCatchingWithLog; a non-null reply
 * yields true, and a captured failure is routed to reportNewChatModeGuideFinishError, which
 * returns false.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import org.json.JSONObject
import unnamed.Response

suspend fun ChatRepository.reportNewChatModeGuideFinishCall(
    sessionId: Long,
): Boolean = runCatchingWithLog {
    val jsonObject = JSONObject()
    jsonObject.put("session_id", sessionId)
    val response: Response? = serviceOf().reportNewChatModeGuideFinish(jsonObject)
    return@runCatchingWithLog response != null
}.getOrElse {
    reportNewChatModeGuideFinishError(it)
}

internal fun reportNewChatModeGuideFinishError(e: Throwable): Boolean {
    return false
}
