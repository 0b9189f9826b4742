/*
 * Resends the message only if the activity's voice proxy exists and is inactive, clearing the
 * sending flag first. A missing proxy counts as playing, so nothing is resent.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

class ResendPendingMessageTask(
    private val activity: ChatMessagePhoneActivity,
    private val data: ChatMessageData
) : Runnable {
    override fun run() {
        val playing = ChatMessagePhoneActivity.getVoiceProxy(activity)?.isActive ?: true
        if (!playing) {
            ChatMessagePhoneActivity.getSendingFlag(activity).set(false)
            ChatMessagePhoneActivity.resendMessage(activity, data)
        }
    }
}
