/*
 * Binds an AiRoleExtInfo into its card view and styles the surrounding container by the item's
 * place in the list. bindData only delegates to applyItemStyle, which binds the card and then sets
 * the container's bottom margin, padding and background from isFirstOne and isLastOne.
 */
package com.garnenix.us.maga.ui.scene.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.dpToPx
import unnamed.ExpandableItem
import unnamed.SceneBranchExtInfoCardBinding

class SceneBranchExtInfoCardHolder(view: View) : FlowHolder<AiRoleExtInfo>(view), ExpandableItem {

    private val binding: SceneBranchExtInfoCardBinding = SceneBranchExtInfoCardBinding.bind(view)

    override fun bindData(data: AiRoleExtInfo) {
        applyItemStyle(data)
    }

    override fun applyItemStyle(data: AiRoleExtInfo): Boolean {
        val card = data
        binding.card.bind(card)
        val params =
            binding.container.layoutParams as ViewGroup.MarginLayoutParams
        // Only the last item gets extra space below it: 94dp, converted with the system display
        // metrics. Every other item gets 0.
        val bottomMargin = if (data.isLastOne()) {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 94f, Resources.getSystem().displayMetrics).toInt()
        } else {
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()
        }
        params.bottomMargin = bottomMargin
        binding.container.layoutParams = params
        // Background and padding depend on whether the card is first and/or last in the list
        val background = when {
            data.isFirstOne() && data.isLastOne() -> R.drawable.me_getmemghog
            data.isFirstOne() -> R.drawable.me_getmemghoe
            data.isLastOne() -> R.drawable.me_getmemghof
            else -> 2131230899
        }
        // Example: a middle item gets 12dp left and right, 0 top and 20dp bottom. A lone item gets
        // 12dp on all four sides.
        binding.container.setPadding(12.dpToPx(), if (data.isFirstOne()) 12.dpToPx() else 0, 12.dpToPx(), if (data.isLastOne()) 12.dpToPx() else 20.dpToPx())
        binding.container.setBackgroundResource(background)

        // This returns false for every item.
        return false
    }
}
