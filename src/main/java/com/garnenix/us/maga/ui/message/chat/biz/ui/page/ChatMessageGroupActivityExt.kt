/*
 * Extension functions for ChatMessageGroupActivity. Two of them clear the view model's pending
 * message id for the current member, using id 0 when there is no member. The third loads group
 * extra data behind a loading dialog that blocks touches, then opens the group settings screen.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingActivity
import unnamed.LoadingDialog

suspend fun ChatMessageGroupActivity.clearPendingMsgOnCancel() {
    viewModel.clearPendingMsgId(member?.id ?: 0L)
}

suspend fun ChatMessageGroupActivity.clearPendingMsgOnSendFailureCancel() {
    viewModel.clearPendingMsgId(member?.id ?: 0L)
}

/**
 * 拉起群详情页
 */
suspend fun ChatMessageGroupActivity.openGroupSetting() {
    LoadingDialog.show(this)?.setInterceptTouchEvent(true)
    val extData = groupSettingViewModel.loadGroupExtData(
        sessionData = pendingJob?.data,
        member?.id ?: 0L,
        groupId
    )
    LoadingDialog.dismiss(this)
    // Settings open only when the load returns data; on null the dialog is closed and nothing else
    // happens.
    if (extData != null) {
        startActivityForResult(Intent(this, ChatGroupSettingActivity::class.java).also {
            it.putExtra("__intent_data", member)
            it.putExtra(
                "chat_group_session", pendingJob?.data
            )
            it.putExtra("chat_group_ext_data", extData)
            it.putExtra("chat_group_role_status", viewModel.roleStatusLiveData.value)
        }, -1, null)
    }
}
