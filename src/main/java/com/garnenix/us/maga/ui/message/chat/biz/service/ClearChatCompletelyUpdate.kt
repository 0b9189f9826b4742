/*
 * Wipes all local messages of a session, then announces the archive change for chatMid with
 * whatever result ret holds, which may be null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import kotlin.jvm.internal.Ref
import unnamed.ChatArchiveChangedEvent
import unnamed.postEvent

/**
 * Clears the session's messages and posts the archive-changed event.
 */
suspend fun clearChatCompletelyUpdate(
    sessionId: Long,
    chatMid: Long,
    ret: Ref.ObjectRef<ChatArchiveChangeRet?>
) {
    ChatSessionHelper.getInstances().clearSessionMsg(sessionId)
    postEvent(ChatArchiveChangedEvent(chatMid, ret.element))
}
