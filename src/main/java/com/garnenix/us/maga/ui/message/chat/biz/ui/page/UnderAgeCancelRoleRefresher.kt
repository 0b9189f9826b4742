/*
 * Suspend helper that reloads role status for the other member and uses id 0 when no member is
 * set.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

// 未成年人弹窗取消后刷新角色状态
class UnderAgeCancelRoleRefresher(private val activity: ChatMessageActivity) {

    // 刷新角色状态
    suspend fun refreshRoleStatus() {
        ChatMessageActivity.getViewModel(activity)?.loadRoleStatus(otherMember = ChatMessageActivity.getOtherMember(activity)?.id ?: 0)
    }
}
