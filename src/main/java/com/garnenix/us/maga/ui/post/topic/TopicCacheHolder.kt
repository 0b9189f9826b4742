/*
 * Binds a cached topic row by copying the topic's title into the row's title view; no other field
 * of the topic is shown.
 */
package com.garnenix.us.maga.ui.post.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Topic
import unnamed.TopicCacheBinding

class TopicCacheHolder(view: View): FlowHolder<Topic>(view) {
    private val binding = TopicCacheBinding.bind(view)
    override fun bindData(data: Topic) {
        binding.tvTitle.text = data.title
    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }

}
