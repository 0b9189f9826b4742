/*
 * Retries processing a message, but only when the activity's chat session reference exists and
 * reports inactive; input is disabled first.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData

class ResendRunnable(
    val activity: ChatMessageActivity,
    val data: ChatMessageData,
) : Runnable {
    override fun run() {
        if (activity.chatSessionRef?.isActive == false) {
            activity.inputEnabled.set(false)
            activity.processMessage(data)
        }
    }
}
