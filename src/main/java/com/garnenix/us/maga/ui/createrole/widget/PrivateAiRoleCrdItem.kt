/*
 * Renders one card for a private role the user created, filling avatar, name, status label and a
 * short info line from an AiRoleMember. setData wires everything. Tapping the card opens the
 * member page, or, for a rejected role, dispatches the rejection scheme instead. Tapping edit runs
 * two gates before launching the create screen: the account-wide forbidden state first, then the
 * role's own disableEdit. checkForbidden and updateInfoText are the helpers setData relies on.
 */
package com.garnenix.us.maga.ui.createrole.widget

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout

import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.applyColorFilter
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.ui.createrole.role.AiRoleCreateV2Activity
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.member.entity.ForbiddenState

import unnamed.AiRoleCrdItemBinding
import unnamed.TrackUtil

class PrivateAiRoleCrdItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    var selectCallBack: ((IdentityData) -> Unit)? = null
    /**
     * Inflated with attachToParent set to true, so the card layout is added as a child of this
     * LinearLayout during construction and is ready before setData runs.
     */
    val binding: AiRoleCrdItemBinding = AiRoleCrdItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Returns true and shows the state's toast only when forbidEdit is 1, using an empty string
     * when the state has no toast text; a null state or any other value returns false and shows
     * nothing, so callers read true as "stop here".
     */
    fun checkForbidden(item: ForbiddenState?): Boolean {
        if (item?.forbidEdit == 1) {
            val toast = item.toast
            showToast(this, toast ?: "")
            return true
        }

        return false
    }


    // Description (shortened when long), height and age joined by " | "
    fun updateInfoText(data: AiRoleMember) {
        val text = (data.description ?: "").run {
            // Descriptions of 8 or more characters are cut to their first 6 plus "...", so
            // "abcdefgh" becomes "abcdef...", while a 7-character text is kept whole.
            if (isNotEmpty() && length > 7) {
                substring(0, 6) + "..."
            } else {
                this
            }
        }
        // Each present part brings its own separator, and an empty part is skipped along with it:
        // description "abc", height "170" and age "20" give "abc |  170 |  20".
        val sb = StringBuilder()
        if (text.isNotEmpty()) {
            sb.append(text)
            sb.append(" | ")
        }
        val height = data.height ?: ""
        if (height.isNotEmpty()) {
            sb.append(" ${data.height}")
            sb.append(" | ")
        }
        val age = data.age ?: ""
        if (age.isNotEmpty()) {
            sb.append(" ${data.age}")
        }
        val infoText = sb.toString()
        binding.infoText.text = infoText
    }

    fun setData(data: AiRoleMember) {
        selectCallBack = selectCallBack
        binding.avatar.updateAvatarWithEpaulet(data.avatarUrl, null)
        binding.avatar.avatar?.applyColorFilter()
        binding.nameText.text = data.name
        // This member-page listener is the default; the rejected branch below replaces it, so it
        // has to be set first.
        binding.root.setThrottleClickListener {
            AiRoleMemberActivity.openWithMember(context, data, AiRoleMemberActivity.sourceMyPrivateRole, null)
        }
        binding.edit.setThrottleClickListener {
            // The account-level edit ban is checked before the role's own disableEdit, so a banned
            // user sees the account toast rather than the role's message.
            val forbidEditRole = MagaUsage.member?.userEditLimitPermission?.forbidEditRole
            if (checkForbidden(forbidEditRole)) {
                return@setThrottleClickListener
            }
            if (data.disableEdit()) {
                // Falls back to a fixed message when the role supplies no operationsToast.
                showMessage(data.operationsToast ?: "无法编辑此角色")
                return@setThrottleClickListener
            }
            val intent = Intent(context, AiRoleCreateV2Activity::class.java).apply {
                putExtra("__intent_data", data.aiId)
                putExtra("__state_is_bool", true)
                putExtra("KEY_BACK_TO_PAGE_NAME", "我的界面")
            }
            // Starting an activity from a non-Activity Context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only when no Activity can be found behind context.
            val activity = UiConfig.findActivity(context)
            if (activity == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }

        // In review, only the status label is shown. Rejected also shows the icon, dims the card
        // and switches the root click to dispatch data.rejectReasonScheme through the host
        // Activity; that click does nothing if no Activity is found.
        if(data.inReview()){
            binding.statusText.text = "（审核中）"
            binding.statusText.visibility = View.VISIBLE
        }else if(data.reviewRejected()){
            binding.statusText.text = "（已下架）"
            binding.statusText.visibility = View.VISIBLE
            binding.statusIcon.visibility = View.VISIBLE
            binding.root.setThrottleClickListener {
                TrackUtil.track("my_role")
                val activity: Activity = UiConfig.findActivity(context) ?: return@setThrottleClickListener
                CocoSchemeUtil.dispatchSchemeFrom(activity,data.rejectReasonScheme)
            }
            binding.avatar.alpha = 0.5f
            binding.nameText.alpha = 0.5f

            binding.cardBg.setBackgroundResource(R.drawable.my_private_ai_role_bg_review_rejected)
            binding.useCount.alpha = 0.5f
            binding.userFlag.alpha = 0.5f
        }

        // The use count and its flag are shown only for public roles, but the count text is filled
        // in both cases.
        if (data.isPublic()) {
            // 公开角色
            binding.useCount.visibility = View.VISIBLE
            binding.userFlag.visibility = View.VISIBLE
            binding.useCount.text = "${data.userCount}"
        } else {
            // 不公开角色
            binding.useCount.visibility = View.GONE
            binding.userFlag.visibility = View.GONE
            binding.useCount.text = "${data.userCount}"
        }

        updateInfoText(data)
    }
}
