/*
 * Replaces a stored message's content, found by session id and message id, on the IO dispatcher.
 * No in-memory message object is touched.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatSessionHelper.updateOtherMessageContentByMsgId(
    sessionId: Long,
    msgId: Long,
    newContent: String
)
{
    var msgInDb: ChatMessage? = null
    withContext(Dispatchers.IO) {
        msgInDb = chatMessageDao.getMessage(sessionId, msgId)
        if(msgInDb != null) {
            // If the row's data is null, nothing changes but the update still runs.
            msgInDb!!.data?.content = newContent
            chatMessageDao.updateMessage(msgInDb!!)
        }
    }
}
