package unnamed

import androidx.appcompat.app.AppCompatActivity
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity.Companion.openByMemberId
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel

/**
 * The profile and back-trace actions of a chat message's menu. The character's profile opens the
 * role's main jump link when its status has one, else the character page.
 */
object MemberProfileHelper {

    fun showProfile(
        activity: AppCompatActivity,
        viewModel: ChatMessageViewModel?,
        member: Member?,
        data: ChatMessageData,
        fromPhone: Boolean = false,
    ) {
        val other = member ?: return
        val link = viewModel?.roleStatusLiveData?.value?.mainRoleJumpLink
        if (!link.isNullOrEmpty()) {
            CocoSchemeUtil.openScheme(activity, link)
            return
        }
        activity.openByMemberId(other.aiRoleId, other.id, 0, AiRoleMemberActivity.SOURCE_CHAT)
    }

    fun showProfileMenu(activity: AppCompatActivity, viewModel: ChatMessageViewModel?, member: Member?, data: ChatMessageData, fromPhone: Boolean = false) =
        showProfile(activity, viewModel, member, data, fromPhone)

    fun openProfile(activity: AppCompatActivity, viewModel: ChatMessageViewModel?, member: Member?, data: ChatMessageData, fromPhone: Boolean = false) =
        showProfile(activity, viewModel, member, data, fromPhone)

    fun handleAction(activity: AppCompatActivity, viewModel: ChatMessageViewModel?, member: Member?, data: ChatMessageData, fromPhone: Boolean = false) =
        showProfile(activity, viewModel, member, data, fromPhone)

    fun handle(activity: AppCompatActivity, viewModel: ChatMessageViewModel?, member: Member?, data: ChatMessageData, fromPhone: Boolean = false) =
        showProfile(activity, viewModel, member, data, fromPhone)

    /** Goes back to [data]: the later messages of the chat are dropped. */
    fun openBackTrace(activity: AppCompatActivity, viewModel: ChatMessageViewModel?, member: Member?, data: ChatMessageData, fromPhone: Boolean = false) {
        if (viewModel != null && member != null) {
            viewModel.backTraceToMsg(activity, member, data)
        }
    }
}

/** The name the group chat holder uses. */
typealias MemberMessageHelper = MemberProfileHelper
