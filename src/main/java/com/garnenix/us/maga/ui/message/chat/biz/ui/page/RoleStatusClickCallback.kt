/*
 * Click handler for the chat page. For a member who is not an official VIP, it opens the role
 * status's mainRoleJumpLink as a scheme when one is set, and otherwise opens AiRoleMemberActivity
 * for that member.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.view.View
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity

internal class RoleStatusClickCallback(private val activity: ChatMessagePhoneActivity) : (View) -> Unit {

    override fun invoke(t: View) {
        // With no member loaded the click does nothing.
        val member: Member = activity.getMember() ?: return
        if (member.isOfficialVip) return
        // A null view model, state or link, or an empty link, all fall through to the member page.
        val hasMainRoleJumpLink = activity.getViewModel()?.roleStatusLiveData?.value?.mainRoleJumpLink?.isNotEmpty() ?: false
        if (hasMainRoleJumpLink) {
            CocoSchemeUtil.openScheme(activity, activity.getViewModel()?.roleStatusLiveData?.value?.mainRoleJumpLink)
        } else {
            // skipNewStoryPage defaults to 0 when the role status holds no value.
            AiRoleMemberActivity.openWithMember(activity, activity.getMember()!!, activity.getViewModel()!!.roleStatusLiveData.value?.skipNewStoryPage ?: 0, AiRoleMemberActivity.sourceChat)
        }
    }
}
