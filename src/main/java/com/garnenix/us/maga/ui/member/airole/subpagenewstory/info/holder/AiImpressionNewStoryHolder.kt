/*
 * Renders one impression card from an AiRoleExtInfo. bindData hands the item to matchesData, which
 * sets the title and rebuilds the rows through fillImpressionList. It then styles the card by its
 * first/last position: the top margin, the padding and one of four backgrounds, so stacked cards
 * read as one block.
 */
package com.garnenix.us.maga.ui.member.airole.subpagenewstory.info.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.AiImpressionMemberItem
import com.garnenix.us.maga.api.entity.AiRoleExtInfo
import com.garnenix.us.maga.dpToPx
import com.garnenix.us.maga.ui.member.airole.widget.RoleImpressionView
import unnamed.HolderCallbacks
import unnamed.ItemImpressionNewStoryBinding

/**
 * 印象
 */
class AiImpressionNewStoryHolder(view: View) : FlowHolder<AiRoleExtInfo>(view),HolderCallbacks {
    val binding: ItemImpressionNewStoryBinding = ItemImpressionNewStoryBinding.bind(view)

    /**
     * 填充印象list
     */
    fun fillImpressionList(impressionList: List<AiImpressionMemberItem>?) {
        // The holder can be bound again, and addView appends, so without clearing each rebind
        // would add a second set of rows; a null list leaves it empty.
        binding.impressionContainer.removeAllViews()

        impressionList?.forEachIndexed { index, impressionItem ->
            val view = RoleImpressionView(context)
            view.bindData(impressionItem)
            binding.impressionContainer.addView(view)
            // Params are read after addView because the container supplies them then, and the cast
            // assumes MarginLayoutParams. 10dp becomes 20px at density 2.0.
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics)
                .toInt()
            view.layoutParams = params
        }
    }

    override fun bindData(data: AiRoleExtInfo) {
        // Both entry points go through matchesData, so they render identically.
        matchesData(data)
    }

    /**
     * 更新标题、印象列表及卡片背景，始终返回 false
     */
    override fun matchesData(data: AiRoleExtInfo): Boolean {
        binding.titleView.setTitle(data.title)
        fillImpressionList(data.impressionList)
        binding.root.apply {
            val params = this.layoutParams as ViewGroup.MarginLayoutParams
            // Only the first card is pushed down 10dp; the others get 0, so consecutive cards
            // touch.
            params.topMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (data.isFirstOne()) 10f else 0f,
                Resources.getSystem().displayMetrics)
                .toInt()
            this.layoutParams = params
        }

        // 单张、首张、末张与中间卡片的背景
        val bgResId = if (data.isFirstOne() && data.isLastOne()) {
            2131230898
        } else if (data.isFirstOne()) {
            2131231259
        } else if (data.isLastOne()) {
            2131230869
        } else {
            2131230899
        }

        // A middle card gets top 0 and bottom 20 (values given to dpToPx), while a single card
        // gets 12 on both.
        binding.container.setPadding(
            12.dpToPx(),
            if (data.isFirstOne()) 12.dpToPx() else 0,
            12.dpToPx(),
            (if (data.isLastOne()) 12 else 20).dpToPx())
        binding.container.setBackgroundResource(
            bgResId
        )
        return false
    }
}
