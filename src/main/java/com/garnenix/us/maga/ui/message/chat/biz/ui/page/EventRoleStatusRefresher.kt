/*
 * Suspend helper that reloads role status for the other member and passes id 0 when that member is
 * null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

class EventRoleStatusRefresher(private val activity: ChatMessageActivity) {

    // 刷新角色状态
    suspend fun refreshRoleStatus() {
        ChatMessageActivity.getViewModel(activity).loadRoleStatus(
            otherMember = ChatMessageActivity.getOtherMember(activity)?.id ?: 0
        )
    }
}
