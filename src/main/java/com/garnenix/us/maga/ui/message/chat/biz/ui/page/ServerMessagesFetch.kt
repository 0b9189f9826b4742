/*
 * Suspending task that fetches the group session's chat messages for the activity's member. It
 * writes the response into the shared serverRet reference so the caller can read it after the task
 * completes.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import kotlin.jvm.internal.Ref
import unnamed.Logger

internal class ServerMessagesFetch(
    private val activity: ChatMessageGroupActivity,
    private val serverRet: Ref.ObjectRef<ChatMessagesResponse?>
) : suspend () -> Unit {

    override suspend fun invoke() {
        Logger.info("私信-长链接消息", "initData 从网络拉数据")
        // activity.member must be non-null here; otherwise the !! throws before any request is
        // made.
        serverRet.element = activity.viewModel.fetchChatMessages(
            sessionId = activity.groupId,
            sessionType = activity.sessionType,
            otherMid = activity.member!!.id,
            otherMember = activity.member
        )
    }
}
