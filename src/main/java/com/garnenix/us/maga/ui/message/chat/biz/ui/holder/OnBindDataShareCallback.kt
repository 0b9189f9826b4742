/*
 * Handles the result of a share request: on success it updates the message's stat through
 * ChatSessionHelper. When doAction is also set, it passes the message to
 * MsgOperator.handleMessageAction with action code 3. The holder's action state is refreshed in
 * every case.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.MsgOperator

class OnBindDataShareCallback(
    private val dataMsg: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder
) : (Boolean, Boolean) -> Unit {
    override fun invoke(success: Boolean, doAction: Boolean) {
        if (success) {
            ChatSessionHelper.getInstances().updateOtherMessageStatLike(dataMsg)
            if (doAction) {
                MsgOperator.handleMessageAction(
                    holder.context2, dataMsg, 3
                )
            }
        }
        holder.refreshActionState()
    }
}
