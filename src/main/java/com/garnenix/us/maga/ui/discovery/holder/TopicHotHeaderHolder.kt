/*
 * Binds a section header row in the hot-topic list by writing the item's label, converted with
 * toString, into the title view; matchesData returns false for every item.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.ItemTopicHotHeaderBinding
import unnamed.TopicHotHeaderItem

class TopicHotHeaderHolder(view: View) : FlowHolder<TopicHotHeaderItem>(view) {

    private val binding: ItemTopicHotHeaderBinding = ItemTopicHotHeaderBinding.bind(view)

    override fun bindData(data: TopicHotHeaderItem) {
        val label = data.label
        binding.title.text = label.toString()
    }

    override fun matchesData(data: TopicHotHeaderItem): Boolean {
        return false
    }
}
