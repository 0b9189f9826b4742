package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator

/**
 * On success updates the message in the session and reports it if requested; always refreshes the holder's action state.
 */
class DeleteMessageCallback(
    private val data: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder,
) {
    operator fun invoke(ok: Boolean, report: Boolean) {
        if (ok) {
            ChatSessionHelper.instance.updateOtherMessageStatLike(data)
            if (report) {
                // Action code 3 is sent only when the caller asked for a report.
                MsgOperator.handleMessageAction(holder.context, data, 3)
            }
        }
        // Runs on failure too, so the action state is refreshed whatever the outcome.
        refreshActionState(holder)
    }
}
