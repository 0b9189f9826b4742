/*
 * Renders a titled card of impression entries for one AiRoleExtInfo list item. bindData delegates
 * to matchesData, which sets the title, picks the bottom margin by checking whether this item is
 * the adapter list's last element, then rebuilds the entry views through fillImpressions.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.AiImpressionMemberItem
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.ui.member.airole.widget.RoleImpressionView
import unnamed.HolderAiImpressionBinding
import unnamed.HolderViewCallback

class AiImpressionHolder(view: View) : FlowHolder<AiRoleExtInfo>(view), HolderViewCallback {
    val binding = HolderAiImpressionBinding.bind(view)

    fun fillImpressions(list: List<AiImpressionMemberItem>?) {
        // Cleared first so a recycled holder does not keep views from an earlier bind; a null list
        // leaves the container empty.
        binding.impressionContainer.removeAllViews()
        if (list !=null){
            list.forEachIndexed { index, aiImpressionMemberItem ->
                val view = RoleImpressionView(context)
                view.bindData(aiImpressionMemberItem)
                binding.impressionContainer.addView(view)
                val margin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                ).toInt()
                // The view is added before this cast so that the container has assigned its
                // default params, and the cast requires those to be MarginLayoutParams. Only
                // entries after the first get the 10dp top gap: three entries get 0, 10dp, 10dp.
                view.layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    topMargin = if (index > 0) margin else 0
                }
            }
        }
    }

    override fun bindData(data: AiRoleExtInfo) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleExtInfo): Boolean {
        binding.title.text = data.title
        // Identity (===) rather than equals decides "last"; an empty adapter list gives false.
        val isLast = adapter.list.let {
            it.isNotEmpty() && it.last() === data
        }
        // The last item of the list gets a larger bottom margin
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, if (isLast) 100f else 12f, Resources.getSystem().displayMetrics
            ).toInt()
        }
        fillImpressions(data.impressionList)
        return false
    }
}
