/*
 * Draws one card of a grouped info list so that neighbouring cards join into a single rounded
 * block. The isFirstOne and isLastOne flags choose the top margin, the padding and which of four
 * backgrounds is used.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isGone
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.databinding.AiExtInfoCardNewStoryBinding
import com.garnenix.us.maga.dpToPx
import unnamed.ExpandableHolder

class AiExtInfoCardNewStoryHolder(view: View) : FlowHolder<AiRoleExtInfo>(view),
    ExpandableHolder {

    val binding = AiExtInfoCardNewStoryBinding.bind(view)

    override fun onBindData(data: AiRoleExtInfo) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: AiRoleExtInfo): Boolean {

        binding.headerView.setData(data)

        val first = data.isFirstOne
        binding.root.apply {
            // Assumes the parent supplies margin layout params. Only the first card gets the 10dp
            // gap above the group.
            val params = layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (first) 10f else 0f,
                Resources.getSystem().displayMetrics
            ).toInt()
            layoutParams = params
        }

        // Rounded corners depend on the card's position within the group.
        val bg = if (data.isFirstOne && data.isLastOne) {
            R.drawable.ai_role_ext_info_card_bg
        } else if (data.isFirstOne) {
            R.drawable.new_story_ext_info_card_bg_top
        } else if (data.isLastOne) {
            R.drawable.ai_info_ext_fragment_item_bg
        } else {
            R.drawable.new_story_ext_info_card_bg
        }

        binding.container.setPadding(
            12.dpToPx(),
            if (data.isFirstOne) 12.dpToPx() else 0,
            12.dpToPx(),
            if (data.isLastOne) 12.dpToPx() else 20.dpToPx()
        )

        binding.container.setBackgroundResource(bg)
        binding.rightFlag.text = data.leftTitle ?: ""
        // The flag is hidden when leftTitle is null or empty.
        binding.rightFlag.isGone = data.leftTitle.isNullOrEmpty()

        return false
    }
}
