/*
 * Runs when the identity-auth screen returns. If the member is now known not to be a teenager, the
 * held message is removed from the chat list and its text is put back into the input box.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import unnamed.ActivityResultHolder

internal class AgeVerifiedMessageCallback(private val activity: ChatMessagePhoneActivity,
                                          private val tempData: ChatMessageData) : (ActivityResultHolder) -> Unit {

    override fun invoke(it: ActivityResultHolder) {
        // Only an explicit false passes, so a null member or a null answer keeps the message as it
        // is.
        if (MagaUsage.instance.member?.isTeenager() == false) {
            activity.adapter.itemRemoved(tempData)
            // Prefers the parsed audio-text content and falls back to the raw content when parsing
            // yields no text.
            activity.binding.inputEditText.setText(tempData.parseAudioTextContent()?.textContent?.content ?: tempData.content)
        }
    }
}
