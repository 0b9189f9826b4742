/*
 * Binds an AiMyMemory's content text into a row and sets its bottom margin. onBindData goes
 * through onUpdateData, so binds and updates behave the same, and each bind attaches a fresh
 * throttled click listener to the root.
 */
package com.garnenix.us.maga.ui.member.airole.subpage.memory.me.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.api.entity.AiMyMemory

import unnamed.AiMemorySelfItemBinding

class AiMemorySelfItemHolder(view: View) : FlowHolder<AiMyMemory>(view) {
    val binding = AiMemorySelfItemBinding.bind(view)

    override fun onBindData(data: AiMyMemory) {
        onUpdateData(data)
    }

    override fun onUpdateData(data: AiMyMemory): Boolean {
        binding.content.text = data.content
        binding.root.apply {
            // Clicks on the item do nothing
            setThrottleClickListener {
            }
            // The last item gets a larger bottom margin
            val isLast = adapter.list.isNotEmpty() && adapter.list.last() == data
            // The margin is 100dp for an item equal to the adapter's last entry and 12dp
            // otherwise. It is converted with system display metrics, so 100dp at density 2 gives
            // 200px.
            layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).apply {
                bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (isLast) 100f else 12f,
                    Resources.getSystem().displayMetrics,
                ).toInt()
            }
        }
        return false
    }
}
