/*
 * Static header row: bindData ignores its item, so only the layout shows, and matchesData always
 * returns false.
 */
package com.garnenix.us.maga.ui.topic.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.TopicRecommendHeaderItem

class TopicRecommendHeader(view: View) : BaseMagaViewHolder<TopicRecommendHeaderItem>(view) {
    override fun bindData(data: TopicRecommendHeaderItem) {}

    override fun matchesData(data: TopicRecommendHeaderItem): Boolean = false
}
