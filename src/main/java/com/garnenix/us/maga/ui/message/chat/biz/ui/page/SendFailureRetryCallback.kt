/*
 * Completes the holder, then puts a failed message back into the input box so it can be resent. It
 * removes tempData from the adapter and restores its text, unless MagaUsage has no member or the
 * member is a teenager.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import unnamed.ActivityResultHolder

class SendFailureRetryCallback(
    private val chatActivity: ChatMessageGroupActivity,
    private val tempData: ChatMessageData
) : (ActivityResultHolder) -> Unit {
    override fun invoke(holder: ActivityResultHolder) {
        holder.complete()
        val member = MagaUsage.member
        if (member == null || member.isTeenager()) {
            return
        }
        chatActivity.adapter.itemRemoved(tempData)
        // Uses the text parsed from audio content first; if any step of that yields null, the raw
        // content is used.
        chatActivity.binding.messageInput.setText(
            tempData.parseAudioTextContent()?.textContent?.content ?: tempData.content
        )
    }
}
