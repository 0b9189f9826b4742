/*
 * Sets a message's text on the in-memory ChatMessageData and on its stored database row. The row
 * lookup and write run on the IO dispatcher.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChatSessionHelper.updateOtherMessageContent(
    chatMessageData: ChatMessageData,
    newContent: String
)
{
    var msgInDb: ChatMessage? = null
    // The in-memory object changes first, even when no stored row is found.
    chatMessageData.content = newContent
    withContext(Dispatchers.IO) {
        msgInDb = chatMessageDao.getMessage(chatMessageData.sessionId, chatMessageData.msgId)
        if(msgInDb != null) {
            msgInDb!!.data?.content = newContent

            chatMessageDao.updateMessage(msgInDb!!)
        }
    }
}
