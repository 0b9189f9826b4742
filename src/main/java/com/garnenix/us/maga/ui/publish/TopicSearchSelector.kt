/*
 * Chooses the holder class for topic search rows in a FlowAdapter. Every item maps to
 * TopicSearchTitleHolder, whatever its data.
 */
package com.garnenix.us.maga.ui.publish

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.post.topic.TopicSearchTitleHolder
import unnamed.TopicSearchData

class TopicSearchSelector : FlowAdapter.HolderSelector<TopicSearchData>() {

    override fun getHolderClass(data: TopicSearchData): Class<out FlowHolder<*>> {
        return when (data) {
            else -> TopicSearchTitleHolder::class.java
        }
    }
}
