/*
 * Deletes each message in a recall result from the local session, posts an event for each deletion
 * that returns a value, and after every message calls the view model on the main thread.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ChatMessageEvent
import unnamed.EventBus

internal suspend fun reCallOneChatMsg(model: ChatMessageViewModel,ret: Ref.ObjectRef<ChatReCallMessageRet>,chatMid:Long){
    ret.element.messageList?.forEach {
        ChatSessionHelper.getInstance().deleteMessage(it.msgId)?.let {
            EventBus.post(ChatMessageEvent(it))
        }
        withContext(Dispatchers.Main){
            model.reCallOneChatMsgBlock(ret,chatMid)
        }

    }
}
