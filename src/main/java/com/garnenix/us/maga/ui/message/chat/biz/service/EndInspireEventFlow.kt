/*
 * Ends an inspire event for a member's session while a loading dialog is shown. The repository
 * result decides the outcome: local messages are either deleted from a begin id or updated, then
 * the chat is refreshed and onSuccess runs.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.api.entity.Member
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LoadingDialog

internal suspend fun ChatMessageViewModel.endInspireEventFlow(
    context: AppCompatActivity,
    member: Member,
    sessionId: Long,
    isKeepMemory: Int,
    onSuccess: () -> Unit,
) {
    LoadingDialog.show(context)
    val res = createJoysRepository.endInspireEvent(
        member.id,
        sessionId,
        isKeepMemory,
    ) ?: run {
        // A null repository result only closes the dialog, and onSuccess never runs.
        LoadingDialog.dismiss(context)
        return
    }
    val messages = res.messages
    if (messages.isNullOrEmpty()) {
        // With no messages, only a positive delMsgBeginId triggers deletion and a refresh; zero or
        // less just closes the dialog.
        if (res.delMsgBeginId > 0) {
            withContext(Dispatchers.IO) {
                endInspireEventDeleteMessages(sessionId, res)
            }
            refreshChatMessages(member.id)
            LoadingDialog.dismiss(context)
            onSuccess.invoke()
            return
        }
        LoadingDialog.dismiss(context)
        return
    }
    withContext(Dispatchers.IO) {
        endInspireEventUpdate(messages)
    }
    refreshChatMessages(member.id)
    LoadingDialog.dismiss(context)
    onSuccess.invoke()
}
