/*
 * Suspends while refreshing the activity's chat session, passing member id 0 when no member is
 * set.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal class UnderAgeCancelRefresher(private val activity: ChatMessagePhoneActivity) {
    suspend fun refresh() {
        activity.getViewModel()!!.refreshChatSession(activity.getMember()?.id ?: 0)
    }
}
