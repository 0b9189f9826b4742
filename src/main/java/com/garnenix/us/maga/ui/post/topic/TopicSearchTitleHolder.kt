/*
 * Binds a search title row; the bind sets nothing, so the row shows only what its layout defines.
 */
package com.garnenix.us.maga.ui.post.topic

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.TopicSearchTitle

class TopicSearchTitleHolder(view: View): FlowHolder<TopicSearchTitle>(view) {
    override fun bindData(data: TopicSearchTitle) {
    }

    override fun matchesData(data: TopicSearchTitle): Boolean {
        return false
    }
}
