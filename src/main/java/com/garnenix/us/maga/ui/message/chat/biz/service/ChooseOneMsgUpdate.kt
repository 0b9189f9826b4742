package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage

/**
 * Removes the old message and stores the chosen one in its place.
 */
suspend fun chooseOneMsgUpdate(
    data: ChatMessageData,
    model: ChatMessageViewModel,
    newMsg: ChatMessage
) {
    // The old message is removed by its msgId before newMsg is written.
    ChatSessionHelper.getInstances().deleteMessage(data.msgId)
    model.chatMessageDaoOf.insert(newMsg)
}
