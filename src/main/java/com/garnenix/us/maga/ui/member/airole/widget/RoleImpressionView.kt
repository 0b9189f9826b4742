/*
 * Shows one impression entry: the member's avatar, name and impression text. A tap on the name
 * area opens the entry's link, or shows its toast when there is no link.
 */
package com.garnenix.us.maga.ui.member.airole.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.api.entity.AiImpressionMemberItem
import com.garnenix.us.maga.showMessage
import unnamed.RoleImpressionBinding

class RoleImpressionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    val binding =
        RoleImpressionBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindData(data: AiImpressionMemberItem) {
        // The member view is bound only when a member is present; otherwise it keeps what it
        // showed before.
        data.member?.let { binding.memberView.bindMember(it, true) }

        binding.nameText.text = data.member?.name
        binding.impressionText.text = data.impression

        binding.nameWrap.setThrottleClickListener {
            if (data.jumpLink.isNullOrEmpty()) {
                data.toast?.let { showMessage(it) }
            } else {
                // The cast requires this view to have been inflated with an Activity context.
                CocoSchemeUtil.dispatchScheme(context as Activity, data.jumpLink)
            }
        }
    }
}
