/*
 * Asks the view model for the current session's messages and writes the response into the caller's
 * Ref holder, so the caller reads the result after this suspend call returns.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import kotlin.jvm.internal.Ref
import unnamed.Logger2

// 从服务端拉取消息
internal suspend fun ChatMessagePhoneActivity.fetchChatMessagesFromServer(
    serverRet: Ref.ObjectRef<ChatMessagesResponse?>
) {
    Logger2.info("私信-长链接消息", "initData 从网络拉数据")
    // getMember() must not be null here, because the !! throws before any request is made.
    serverRet.element = viewModel.fetchChatMessages(
        sessionId = getSessionId(),
        sessionType = getSessionType(),
        otherMid = getMember()!!.id,
        otherMember = getMember()
    )
}
