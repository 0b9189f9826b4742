/*
 * Retries a send when the activity's voice proxy exists and is inactive, clearing the sending flag
 * before handling the data again; otherwise it does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

class SendRetryTask(private val activity: ChatMessageGroupActivity, private val data: ChatMessageData):
    Runnable {
    override fun run() {
        activity.apply {
            if (voiceProxy != null && !voiceProxy?.isActive!!) {
                sendingFlag.set(false)
                handleMessageData(data)
            }
        }
    }
}
