/*
 * Binds an AiMyMemory into a row, filling time, title and collapsible content, and hides the time
 * when showTime is false. onBindData hands off to onUpdateData, so a full bind and an update do
 * the same work. The bottom margin depends on the item's place in the adapter list. The container
 * background is chosen by a flag that the fragment stores in the adapter's shared extend map.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.AiMyMemory
import com.garnenix.us.maga.ui.member.airole.subpage.memory.me.AiMemoryOurFragment

import unnamed.AiMemoryOurItemBinding

class AiMemoryOurItemHolder(view: View) : FlowHolder<AiMyMemory>(view) {
    val binding = AiMemoryOurItemBinding.bind(view)

    override fun onBindData(data: AiMyMemory) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: AiMyMemory): Boolean {
        binding.time.text = data.time
        binding.title.text = data.title
        binding.content.maxCollapsedLines = 4
        binding.content.setTextColor(R.color.color_FFD7E0)
        binding.content.setToggleTextColor(R.color.color_FF7A96)
        binding.content.text = data.content

        binding.time.visibility = if (data.showTime) View.VISIBLE else View.GONE
        // The last item gets a larger bottom margin
        val isLast = adapter.list.isNotEmpty() && adapter.list.last() == data
        // The last-item test uses equals against the adapter list, so an item equal to the final
        // one also gets 100dp; dp goes to px through system display metrics, so 12dp at density 3
        // is 36px.
        binding.root.layoutParams = (binding.root.layoutParams as ViewGroup.MarginLayoutParams).apply {
            bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                if (isLast) 100f else 12f,
                Resources.getSystem().displayMetrics,
            ).toInt()
        }

        // A missing or non-Boolean value under the fragment's key counts as false and picks the
        // clr92 background; true picks clr93.
        val name = adapter.mExtend[AiMemoryOurFragment.getExtendKey()] as? Boolean ?: false

        binding.container.setBackgroundResource(if (name) R.drawable.clr93_bg_m25_i14 else R.drawable.clr92_bg_m25_i14)
        return false
    }
}
