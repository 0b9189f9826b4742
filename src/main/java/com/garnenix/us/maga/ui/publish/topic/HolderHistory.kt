/*
 * Binds a topic title into a list row and pads the row by its adapter position. A tap posts a
 * TopicClickData event with the bound topic and 0.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.dpToPx
import unnamed.EventBus
import unnamed.HolderHistoryBinding
import unnamed.TopicClickData

internal class HolderHistory(view: View) : FlowHolder<Topic>(view) {
    private val binding: HolderHistoryBinding = HolderHistoryBinding.bind(view)
    private var topic: Topic? = null

    companion object {
        /**
         * Every HolderHistory shares this value, so it must hold the last item's position before
         * binding, or the last row gets the inner padding.
         */
        @JvmField
        var lastIndex = 0
    }

    init {
        view.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        EventBus.getDefault().post(TopicClickData(topic, 0))
    }

    override fun bindData(data: Topic) {
        binding.title.text = data.title
        val paddingStart = 15f.dpToPx()
        val paddingEnd = 5f.dpToPx()
        // With lastIndex 4, position 0 gets 15dp start and 5dp end, position 4 gets the reverse,
        // and positions 1 to 3 get 5dp each side.
        val currentIndex = bindingAdapterPosition
        // The first and the last item get the wider padding on their outer side
        if (currentIndex == 0) {
            binding.container.setPadding(paddingStart, 0, paddingEnd, 0)
        } else {
            if (currentIndex == lastIndex) {
                binding.container.setPadding(paddingEnd, 0, paddingStart, 0)
            } else {
                binding.container.setPadding(paddingEnd, 0, paddingEnd, 0)
            }
        }
        topic = data

    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }
}
