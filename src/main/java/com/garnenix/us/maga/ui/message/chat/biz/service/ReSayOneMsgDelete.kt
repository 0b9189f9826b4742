/*
 * Removes every message id in a re-say result's delete list from the local session, posting a
 * ChatMessageEvent for each deletion that returns a value, then reloads that session's messages.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatReSayData
import kotlin.jvm.internal.Ref
import unnamed.ChatMessageEvent
import unnamed.EventBus

internal suspend fun reSayOneMsgDelete(data:ChatMessageData,ret: Ref.ObjectRef<ChatReSayData>){

    ret.element.deleteMsgIdList?.forEach {
        ChatSessionHelper.getInstance().deleteMessage(it)?.let {
            EventBus.post(ChatMessageEvent(it))
        }
    }

    ChatSessionHelper.getInstance().getChatMessage(data.sessionId)
}
