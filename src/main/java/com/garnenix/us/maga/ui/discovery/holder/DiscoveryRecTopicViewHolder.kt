/*
 * Shows recommended topics in a four-column grid, collapsed to the first four, with a toggle that
 * expands or collapses the rest. showingAll lives in the companion object, so the expanded state
 * is shared by every instance and survives rebinds. bindTopics picks which items to show from that
 * state, onMoreClick flips it and edits the adapter, and updateToggleView redraws the toggle from
 * it.
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import unnamed.DiscoveryRecTopicBinding
import unnamed.DiscoveryRecTopic

class DiscoveryRecTopicViewHolder(view: View) : FlowHolder<DiscoveryRecTopic>(view) {
    private val binding: DiscoveryRecTopicBinding = DiscoveryRecTopicBinding.bind(view)

    private val adapter2 = FlowAdapter.Builder().add(TopicCardItemHolder::class.java).build()

    private var visibleTopics: List<Topic>? = null
    private var hiddenTopics: List<Topic>? = null

    init {
        with(binding.topicList) {
            layoutManager = GridLayoutManager(context, 4)
            itemAnimator = null
            adapter = adapter2
        }
    }

    /**
     * A pending newTopic with shouldInsert set goes to the front of the list, bumps the count (a
     * null count stays null) and is then cleared, so a second call inserts nothing; true is
     * returned only in that case.
     */
    override fun matchesData(data: DiscoveryRecTopic): Boolean {
        val newCard = data.newTopic
        if (newCard != null && data.shouldInsert) {
            data.topicCount = data.topicCount?.let { it + 1 }
            adapter2.itemInsert(0, data.newTopic)
            data.newTopic = null
            return true
        }
        return false
    }


    fun bindTopics() {
        val topics = data.topics
        // an empty or missing list leaves the current items untouched
        if (!topics.isNullOrEmpty() && topics.size <= 4) {
            visibleTopics = data.topics
            hiddenTopics = null
            adapter2.itemsReset(data.topics)
            binding.toggle.visibility = View.GONE
            return
        }

        if (topics != null && topics.size > 4) {
            // With 6 topics, indexes 0 to 3 are visible and 4 to 5 hidden; both are subList views
            // backed by the topics list.
            visibleTopics = topics.subList(0, 4)
            hiddenTopics = topics.subList(4, topics.size)
            if (showingAll) {
                adapter2.itemsReset(data.topics)
            } else {
                adapter2.itemsReset(visibleTopics)
            }

            binding.toggle.visibility = View.VISIBLE
        }
    }

    fun bindToggleListener() {
        binding.toggle.setOnClickListener { onMoreClick(this, it) }
    }

    override fun onBindData(data: DiscoveryRecTopic) {
        bindTopics()
        bindToggleListener()
        updateToggleView()
        binding.title.text = getString2(R.string.discover_top_topic)
    }

    fun updateToggleView() {
        binding.toggleText.text = if (showingAll) getString2(R.string.collapse_all) else getString2(R.string.expand_all)
        binding.toggleIcon.setImageResource(if (showingAll) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down)
    }

    companion object {
        var showingAll = false
        fun onMoreClick(holder: DiscoveryRecTopicViewHolder, view: View) {
            // When no topics are hidden, that is four or fewer, the list is left alone and only
            // the toggle view is redrawn.
            if (holder.hiddenTopics != null && !showingAll) {
                holder.adapter2.itemsAppend(holder.hiddenTopics)
                showingAll = !showingAll
            } else if (holder.hiddenTopics != null && showingAll) {
                showingAll = !showingAll
                // Removes everything after the first four, which in the expanded state is the
                // hidden topics appended earlier.
                holder.adapter2.itemRangeRemoved(4, holder.adapter2.list.size - 4)
            }
            holder.updateToggleView()
        }
    }
}
