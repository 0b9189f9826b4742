/*
 * Has ChatSessionHelper delete the view model session's messages after result.delMsgBeginId, then
 * posts a DeleteMessagesEvent with the same session and id, an empty string and false, so
 * listeners can drop those messages too.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.EndInspireEventRet
import unnamed.DeleteMessagesEvent
import unnamed.postEvent

/**
 * 删除结束的事件消息
 */
internal suspend fun deleteEndedEventMessages(viewModel: ChatCreateJoysViewModel, result: EndInspireEventRet) {
    ChatSessionHelper.getInstances().deleteMessagesAfter(
        viewModel.sessionId, result.delMsgBeginId
    )
    postEvent(DeleteMessagesEvent(viewModel.sessionId, result.delMsgBeginId, "", false))
}
