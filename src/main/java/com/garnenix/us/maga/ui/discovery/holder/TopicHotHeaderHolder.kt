package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.ItemTopicHotHeaderBinding
import unnamed.TopicHotHeader

/**
 * Header row of the hot topic list. Only the label is shown, converted with toString into plain
 * text.
 */
class TopicHotHeaderHolder(view: View) : FlowHolder<TopicHotHeader>(view) {

    private val binding: ItemTopicHotHeaderBinding = ItemTopicHotHeaderBinding.bind(view)

    override fun bindData(data: TopicHotHeader) {
        val label = data.label
        binding.title.text = label.toString()
    }

    override fun matchesData(data: TopicHotHeader): Boolean {
        return false
    }
}
