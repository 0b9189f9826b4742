/*
 * Requests extra edit info for one message by sending its chat, session and message identifiers as
 * JSON to chatService.getChatMsgExtraEditInfo.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMsgExtraEditInfoRet
import org.json.JSONObject

suspend fun ChatRepository.getChatMsgExtraEditInfoRequest(
    chatMid: Long,
    sessionId: Long,
    sessionType: Int,
    msgId: Long,
    index: Int,
    subMsgId: Long,
): ChatMsgExtraEditInfoRet {
    val root = JSONObject()
    root.put("char_mid", chatMid)
    root.put("session_id", sessionId)
    root.put("session_type", sessionType)
    root.put("message_id", msgId)
    // This follows the same rule as editing: an index below zero sends no repeat_history_info, so
    // index -1 ignores subMsgId entirely.
    if (index >= 0) {
        root.put("repeat_history_info", JSONObject().apply {
            put("index", index)
            put("msgid", subMsgId)
        })
    }
    return chatService.getChatMsgExtraEditInfo(root)
}
