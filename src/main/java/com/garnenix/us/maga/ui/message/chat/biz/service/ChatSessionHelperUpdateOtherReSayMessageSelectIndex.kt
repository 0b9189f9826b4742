/*
 * Finds the stored row by the message's session id and message id on the IO dispatcher. If the row
 * exists, the row's content is overwritten. The ChatMessageData object passed in is not modified,
 * and a missing row is skipped silently.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.JsonUtils

/**
 * Stores the message's current audio/text content as JSON in the saved message.
 */
suspend fun ChatSessionHelper.updateOtherReSayMessageSelectIndex(chatMessageData: ChatMessageData)
{
    var msgInDb: ChatMessage? = null
    withContext(Dispatchers.IO) {
        msgInDb = chatMessageDao.getMessage(chatMessageData.sessionId, chatMessageData.msgId)
        if (msgInDb != null) {
            // The whole content string is replaced, so any earlier text stored in that row is
            // lost.
            msgInDb!!.data?.content =
                JsonUtils.toJSONString(chatMessageData.audioTextContent)
            chatMessageDao.updateMessage(msgInDb!!)
        }
    }
}
