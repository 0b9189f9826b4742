/*
 * Click handler for the other member's profile, and it does nothing for official VIP members. A
 * non-empty main role jump link from the loaded role status is opened as a scheme. Otherwise,
 * AiRoleMemberActivity opens with the member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity

class MemberShowClickHandler(private val activity: ChatMessageActivity) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as View)
    }

    fun invoke(v: View) {
        // Returns silently when no other member is set.
        val otherMember = ChatMessageActivity.getOtherMember(activity) ?: return
        if (otherMember.isOfficialVip()) return

        val hasAiRoleLink = ChatMessageActivity.getViewModel(activity)
            ?.roleStatusLiveData?.value?.mainRoleJumpLink?.isNotEmpty() == true
        if (hasAiRoleLink) {
            CocoSchemeUtil.openScheme(
                activity, ChatMessageActivity.getViewModel(activity)?.roleStatusLiveData?.value?.mainRoleJumpLink
            )
        } else {
            val member = ChatMessageActivity.getOtherMember(activity)!!
            val roleStatus = ChatMessageActivity.getViewModel(activity).roleStatusLiveData.value
            // skipNewStoryPage falls back to 0 when role status has not loaded, and the source is
            // marked as chat.
            AiRoleMemberActivity.openWithMember(
                activity, member, roleStatus?.skipNewStoryPage ?: 0, AiRoleMemberActivity.sourceChat
            )
        }
    }
}
