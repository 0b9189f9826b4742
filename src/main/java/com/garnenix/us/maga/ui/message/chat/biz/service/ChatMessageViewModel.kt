package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent

class ChatMessageViewModel {

    suspend fun switchReSayMsg(data: ChatMessageData, newIndex: Int, member: Member) {
        try {
            val audioTextContent = data.parseAudioTextContent()
            // An out-of-range newIndex throws here and the whole switch is skipped; missing
            // content or history gives null, which is sent below as msgId 0.
            val newSelectMsg = audioTextContent?.reSayHistory?.reSayList?.get(newIndex)

            chatRepository.switchReSayIndex(
                member.id,
                this@ChatMessageViewModel.sessionId,
                data.msgId,
                newSelectMsg?.msgId ?: 0,
                newIndex
            )
            // Runs only after the repository call returns without throwing.
            runCatching {
                ChatSessionHelper.instance.updateOtherReSayMessageSelectIndex(data)
            }
        } catch (_: Throwable) {

        }

    }

}
