/*
 * Assembles the JSON body for editing one message. Identifiers, content and edit type are set
 * first. Optional texts and repeat-history details are added only when present.
 * chatService.editOneMsg then returns the server's single message.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import android.text.TextUtils
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatSingleMessageFromServer
import org.json.JSONObject

suspend fun ChatRepository.editOneMsgRequest(
    chatMid: Long,
    sessionId: Long,
    sessionType: Int,
    msgId: Long,
    content: String?,
    modifyWhere: Int,
    editPreStateText: String?,
    editOsText: String?,
    postContent: String?,
    index: Int,
    subMsgId: Long
): ChatSingleMessageFromServer {
    val root = JSONObject()
    root.put("char_mid", chatMid)
    root.put("session_id", sessionId)
    root.put("session_type", sessionType)
    root.put("message_id", msgId)
    root.put("content", content)
    root.put("edit_type", modifyWhere)
    // TextUtils.isEmpty treats null and "" the same, so either one leaves the key out instead of
    // sending an empty value.
    if (!TextUtils.isEmpty(editPreStateText)) {
        root.put("pre_content", editPreStateText)
    }
    if (!TextUtils.isEmpty(editOsText)) {
        root.put("os", editOsText)
    }
    if (!TextUtils.isEmpty(postContent)) {
        root.put("post_content", postContent)
    }
    // A negative index sends no repeat-history entry. For example, index 2 with subMsgId 77 nests
    // index 2 and msgid 77 under repeat_history_info.
    if (index >= 0) {
        root.put("repeat_history_info", JSONObject().apply {
            put("index", index)
            put("msgid", subMsgId)
        })
    }
    return chatService.editOneMsg(root)
}
