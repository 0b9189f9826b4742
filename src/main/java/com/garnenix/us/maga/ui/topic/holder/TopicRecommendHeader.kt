package com.garnenix.us.maga.ui.topic.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.TopicRecommendHeaderData

class TopicRecommendHeader(view: View) : BaseMagaViewHolder<TopicRecommendHeaderData>(view) {
    /**
     * Static header: there is nothing to bind, and matchesData always returns false.
     */
    override fun bindData(data: TopicRecommendHeaderData) {}

    override fun matchesData(data: TopicRecommendHeaderData): Boolean = false
}
