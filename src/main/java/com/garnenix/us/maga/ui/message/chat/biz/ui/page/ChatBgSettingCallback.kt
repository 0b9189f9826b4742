/*
 * Handles a chat-mode switch result by setting the role status mode to 1, rebuilding and toggling
 * the input area, then restarting role-status polling for the other member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

// 切换聊天模式后刷新输入区并轮询角色状态
class ChatBgSettingCallback(private val activity: ChatMessageActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke((p1 as Number).toInt())
    }

    fun invoke(int: Int) {
        ChatMessageActivity.getViewModel(activity).roleStatusLiveData.value?.chatModeStatus = 1
        activity.resetInputView()
        activity.switchInputStatus()
        // A missing other member polls with id 0.
        ChatMessageActivity.getViewModel(activity).chatAiRoleStatusLoop(ChatMessageActivity.getOtherMember(activity)?.id ?: 0)
    }
}
