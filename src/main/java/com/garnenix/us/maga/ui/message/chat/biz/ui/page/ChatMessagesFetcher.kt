/*
 * Loads chat messages from the view model using the activity's timestamp, session type and other
 * member. It stores the result in a shared Ref cell, so the caller can read it after this suspend
 * call returns.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse

import kotlin.jvm.internal.Ref

// 从网络拉取聊天消息
class ChatMessagesFetcher(private val serverRet: Ref.ObjectRef<ChatMessagesResponse?>, private val activity: ChatMessageActivity) {

    // 从网络拉取聊天消息并写入 serverRet
    suspend fun fetch() {
        unnamed.Logger2.info(
            "私信-长链接消息",
            "initData 从网络拉数据"
        )
        serverRet.element = ChatMessageActivity.getViewModel(activity).fetchChatMessages(
            ChatMessageActivity.getTimestamp(activity),
            ChatMessageActivity.getSessionType(activity),
            ChatMessageActivity.getOtherMember(activity)!!.id,
            ChatMessageActivity.getOtherMember(activity)
        )
    }
}
