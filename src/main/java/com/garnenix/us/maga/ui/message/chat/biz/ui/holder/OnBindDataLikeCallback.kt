/*
 * Handles the result of a like request: on success it updates the message's stat through
 * ChatSessionHelper, and either way it refreshes the holder's action state.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper

class OnBindDataLikeCallback(
    private val dataMsg: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        if (success) {
            ChatSessionHelper.getInstances().updateOtherMessageStatLike(dataMsg)
        }
        holder.refreshActionState()
    }
}
