/*
 * Sends collect feedback for the tapped message; when the feedback callback reports true, it also
 * updates the message's like stat in the session, and it refreshes the holder's action state in
 * every case.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper

/**
 * Sends the collect feedback for the message and refreshes the holder's action state afterwards.
 */
class CollectClickListener(
    private val data: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder,
) {
    operator fun invoke(view: View) {
        FeedBackHelper.doCollectOrNot(
            mid = data.sendUser.id,
            sessionId = data.sessionId,
            msgId = data.msgId,
            data,
        ) {
            // The flag only gates the session update, so the holder still redraws when the
            // feedback reports false.
            if (it) {
                ChatSessionHelper.instance.updateOtherMessageStatLike(data)
            }
            refreshActionState(holder)
        }
    }
}
