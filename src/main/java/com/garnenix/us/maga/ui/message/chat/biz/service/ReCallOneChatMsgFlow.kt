/*
 * After a recall, drops all pending mainHandler work, because a null token matches everything. It
 * re-enables input, puts the recalled text back into the query (empty if null) and reloads
 * chatMid's messages.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet

import kotlin.jvm.internal.Ref

internal suspend fun ChatMessageViewModel.reCallOneChatMsgBlock(ret: Ref.ObjectRef<ChatReCallMessageRet>, chatMid: Long) {
    mainHandler.removeCallbacksAndMessages(null)
    enabledState.value = true
    queryTextState.value = ret.element.content ?: ""
    refreshChatMessages(chatMid)
}
