/*
 * Binds a search result topic: the title with its tags, a cache marker for cached data, and a post
 * count line. A tap posts TopicClickData with the topic and 2.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.text.TextUtils
import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import unnamed.EventBus
import unnamed.CountFormatter
import unnamed.HolderSearchBinding
import unnamed.TopicClickData

internal class HolderSearch(view: View) : FlowHolder<Topic>(view) {
    private val binding: HolderSearchBinding = HolderSearchBinding.bind(view)
    private var topic: Topic? = null

    init {
        view.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        EventBus.getDefault().post(TopicClickData(topic, 2))
    }

    override fun bindData(data: Topic) {
        binding.title.setTagsAndTitle(data.tagUrls,  data.title)

        binding.cacheIcon.visibility = if(data.isFromCache) View.VISIBLE else View.GONE

        // A null or empty postCount counts as 0, but a non-numeric string makes toLong throw.
        val posts = if (TextUtils.isEmpty(data.postCount)) 0L else data.postCount!!.toLong()

        // Zero hides the line. Exactly one shows the raw number with the singular string. Larger
        // counts use CountFormatter.abbreviated with the plural string.
        if(posts == 0L){
            binding.postCount.visibility = View.GONE
        } else if (posts == 1L){
            binding.postCount.visibility = View.VISIBLE
            binding.postCount.text = posts.toString() + getString2(R.string.post)
        } else {
            binding.postCount.visibility = View.VISIBLE
            binding.postCount.text = CountFormatter.abbreviated(posts) + getString2(R.string.posts)
        }

        topic = data
    }

    override fun matchesData(data: Topic): Boolean {
        return false
    }
}
