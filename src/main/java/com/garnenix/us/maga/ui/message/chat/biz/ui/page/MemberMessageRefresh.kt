/*
 * Suspending refresh that loads the latest messages for the activity's member id, or for id 0 when
 * there is no member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

internal class MemberMessageRefresh(private val activity: ChatMessageGroupActivity) :
    suspend () -> Unit {

    override suspend fun invoke() {
        activity.viewModel.loadLatestMessages(activity.member?.id ?: 0L)
    }
}
