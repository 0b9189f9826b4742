/*
 * Deletes a session's stored messages from the result's delMsgBeginId onward, then posts a
 * non-enforced deletion event with an empty reason so observers learn of the removal.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.littlejoys.entity.EndInspireEventRet
import unnamed.ChatMessagesDeleteEvent
import unnamed.EventPoster

internal suspend fun endInspireEventDeleteMessages(
    sessionId: Long,
    ret: EndInspireEventRet,
) {
    ChatSessionHelper.getInstance().deleteMessagesAfter(sessionId, ret.delMsgBeginId)
    EventPoster.post(
        ChatMessagesDeleteEvent(
            sessionId,
            ret.delMsgBeginId,
            reason = "",
            enforce = false,
        ),
    )
}
