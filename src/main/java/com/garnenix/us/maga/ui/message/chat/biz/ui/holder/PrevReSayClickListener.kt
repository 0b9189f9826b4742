/*
 * Steps a message's re-say history back by one: it lowers the stored index, redraws the holder's
 * text and asks the view model to switch to the message at the new index. The chat then scrolls to
 * the bottom, but the early return on a false enabled state skips the scroll as well.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.view.View
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import unnamed.ChatEventTracker

/**
 * Switches to the previous re-say variant of the message, then scrolls the chat to the bottom.
 */
class PrevReSayClickListener(
    private val data: ChatMessageData,
    private val holder: ChatMessageOtherAudioTextHolder,
) {
    operator fun invoke(view: View) {
        val content = data.parseAudioTextContent()
        if (content != null && content.hasReSayList()) {
            val viewModel = holder.adapter.mExtend[ChatMessageActivity.Companion.chatFlag] as? ChatMessageViewModel
            val member = (holder.adapter.mExtend[ChatMessageActivity.Companion.chatStyle] as? Member) ?: data.sendUser
            // A missing view model gives null, not false, so the step still runs.
            if(viewModel?.enabledState?.value == false) return
            // With index 2, the new index is 1 and 1 is passed on; if there is no history, 0 is
            // read, the write is skipped and 0 is passed.
            val index = data.parseAudioTextContent()?.reSayHistory?.index ?: 0
            data.parseAudioTextContent()?.reSayHistory?.index = index - 1

            refreshTextContent(holder)

            viewModel?.run {
                switchReSayMsg(member!!, data, data.parseAudioTextContent()?.reSayHistory?.index ?: 0)
            }

            ChatEventTracker.trackRepeatSwitchClick()
        }
        (holder.context as? ChatMessageActivity)?.scrollToBottom()
    }
}
