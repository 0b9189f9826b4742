/*
 * Fills an outgoing intent with the chat activity's member, session id and session type, plus the
 * view model's latest role status, which is null if the LiveData has no value yet.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

/**
 * 跳转时填入会话相关 extras
 */
internal class ChatInputExtrasFiller(
    private val chatActivity: ChatMessagePhoneActivity,
) : (Intent) -> Unit {
    override fun invoke(data: Intent) {
        data.putExtra("__intent_data", chatActivity.getMember())
        data.putExtra("__intent_session", chatActivity.getSessionId())
        data.putExtra("__intent_session_type", chatActivity.getSessionType())

        // 添加角色状态数据
        data.putExtra(
            "little_phone_role_status",
            chatActivity.viewModel.roleStatusLiveData.value
        )
    }
}
