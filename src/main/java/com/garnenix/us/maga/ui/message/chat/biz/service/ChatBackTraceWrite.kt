/*
 * Runs after the server has returned a back-trace point: stored messages are cut back first, then
 * the event carries the session, cut point, recovered input text and whether the message was
 * self-sent.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatBackTraceData
import kotlin.jvm.internal.Ref
import unnamed.ChatBackTraceEvent
import unnamed.postEvent

/**
 * Deletes the messages from the back-trace point on and posts the back-trace event.
 */
suspend fun chatBackTraceWrite(data: ChatMessageData, ret: Ref.ObjectRef<ChatBackTraceData?>) {
    // Relies on ret.element being non-null, which backTraceToMsgRequest checks before calling.
    ChatSessionHelper.getInstances().deleteMessagesAfter(data.sessionId, ret.element!!.deleteMsgId)
    postEvent(
        ChatBackTraceEvent(
            data.sessionId,
            ret.element!!.deleteMsgId,
            ret.element!!.textInput.orEmpty(),
            data.isSelfSay()
        )
    )
}
