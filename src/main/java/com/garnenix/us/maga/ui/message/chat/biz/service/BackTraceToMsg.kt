package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatBackTraceData
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LoadingDialog

/**
 * Asks the server to trace the chat back to the given message, then rewrites the local
 * session and reloads the messages while a loading dialog is shown.
 */
suspend fun backTraceToMsgRequest(
    ctx: AppCompatActivity,
    model: ChatMessageViewModel, member: Member, data: ChatMessageData
) {
    LoadingDialog.show(ctx)
    val ret = Ref.ObjectRef<ChatBackTraceData?>()
    ret.element = model.chatRepository.chatBackTrace(
        member.id,
        data.sessionId,
        model.chatMode,
        data.msgId
    )
    // A null result or a non-positive deleteMsgId counts as failure; the dialog is dismissed here
    // because this early return skips the later dismiss.
    if (ret.element == null || ret.element!!.deleteMsgId <= 0) {
        showMessage("回溯失败")
        LoadingDialog.dismiss(ctx)
        return
    }
    // The delete and event run on the Default dispatcher; the refresh below waits until they
    // finish.
    withContext(Dispatchers.Default) {

        chatBackTraceWrite(data, ret)
    }
    model.refreshChatMessages(member.id)
    LoadingDialog.dismiss(ctx)
}
