/*
 * Renders one AiRoleMemory as a private reply card. It picks a day or night left icon and indents
 * the first line of content. It gives the final list item a larger bottom margin. It chooses the
 * bubble background from a flag stored in the adapter's mExtend map under
 * AiMemoryOurFragment.extendKey(). bindData delegates to matchesData, so both paths give the same
 * result.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.ai.holder

import android.content.res.Resources
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiRoleMemory
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment
import unnamed.AiMemoryPrivateCardBinding
import unnamed.ImageLoader
import unnamed.NightModeManager

class AiMemoryPrivateCardHolder(view: View) : FlowHolder<AiRoleMemory>(view) {

    private val binding = AiMemoryPrivateCardBinding.bind(view)

    override fun bindData(data: AiRoleMemory) {
        matchesData(data)
    }

    override fun matchesData(data: AiRoleMemory): Boolean {
        // In night mode iconLeftNight wins, then iconLeft, then an empty string; in day mode the
        // night icon is never used.
        if (NightModeManager.isNightMode()) {
            ImageLoader.loadUrl(binding.leftIcon, data.iconLeftNight ?: data.iconLeft ?: "")
        } else {
            ImageLoader.loadUrl(binding.leftIcon, data.iconLeft ?: "")
        }
        val contentB: SpannableString = SpannableString(data.content)
        val dis: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            35f,  // 目标 dp 值
            context.resources.displayMetrics
        ).toInt()
        // LeadingMarginSpan.Standard(dis, 0) indents only the first line by 35dp (105px at density
        // 3.0), and later lines start at zero; the span covers the whole text.
        contentB.setSpan(LeadingMarginSpan.Standard(dis, 0), 0, contentB.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.contentView.text = contentB

        // The isNotEmpty check keeps last() from throwing on an empty list; the item is compared
        // with == against the final element.
        val isLast = adapter.list.isNotEmpty() && adapter.list.last() == data
        val layoutParams = binding.root.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (isLast) 100f else 12f,  // 目标 dp 值
            Resources.getSystem().displayMetrics
        ).toInt()
        // Reassigning layoutParams applies the changed margin: 100dp for the final item, 12dp
        // otherwise.
        binding.root.layoutParams = layoutParams

        // 处理扩展逻辑
        val extendB = adapter.mExtend[AiMemoryOurFragment.extendKey()] as? Boolean == true
        // Only a stored Boolean true selects the AI background; a missing key, null or a
        // non-Boolean value gives the "me" background.
        if (extendB) {
            binding.container.setBackgroundResource(R.drawable.ai_memory_private_reply_bg_ai)
        } else {
            binding.container.setBackgroundResource(R.drawable.ai_memory_private_reply_bg_me)
        }

        return false
    }

}
