/*
 * Hosts a horizontal list of followed-topic cards inside one row. bindData passes the item's list
 * to a FlowAdapter, and an adapter data observer switches between the recycler and an empty view
 * whenever the item count can change. While attached, the holder listens on its own TopicEventBus.
 * Follow events insert a card unless one with the same topicId exists, unfollow events remove the
 * matching card, and change events update a card. The observer is registered in onAttach and
 * removed in onDetach, so events reach the list only in between.
 */
package com.garnenix.us.maga.ui.topic.holder

import unnamed.ContextProvider
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.TopicEventBus.EventObserver
import unnamed.TopicEventBus
import unnamed.TopicFollowListItem
import unnamed.TopicFollowEvent
import unnamed.TopicFollowListBinding

class TopicFollowList(view: View) : BaseMagaViewHolder<TopicFollowListItem>(view) {
    val binding = TopicFollowListBinding.bind(view)
    val eventBus = TopicEventBus()
    private lateinit var flowAdapter : FlowAdapter

    /**
     * Only full changes, insertions and removals are overridden, since these are the notifications
     * that can change the item count; range updates and moves leave it alone.
     */
    private val adapterObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            refreshEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            refreshEmptyState()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            refreshEmptyState()
        }

        private fun refreshEmptyState() {
            // The recycler shows only with a non-null adapter holding at least one item. With zero
            // items it turns INVISIBLE and the empty view shows.
            if (binding.followRecycler.adapter != null && binding.followRecycler.adapter?.itemCount != 0) {
                binding.followRecycler.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
            } else {
                binding.followRecycler.visibility = View.INVISIBLE
                binding.emptyView.visibility = View.VISIBLE
            }
        }
    }

    init {
        // Cards scroll horizontally. The layout manager is built with ContextProvider.get()
        // instead of the item view's context.
        val layoutManager = LinearLayoutManager(ContextProvider.get(), LinearLayoutManager.HORIZONTAL, false)

        flowAdapter = FlowAdapter.Builder()
            .addHolder(TopicFollowCard::class.java)
            .build()
            .also {
                // Registered before the adapter is attached to followRecycler; until then
                // refreshEmptyState would see a null adapter and show the empty view.
                it.registerAdapterDataObserver(adapterObserver)
            }

        binding.followRecycler.layoutManager = layoutManager
        binding.followRecycler.adapter = flowAdapter
    }

    override fun onAttach() {
        super.onAttach()
        // Registered with this holder as the key that onDetach passes to removeObserver.
        eventBus.observe(this, object : EventObserver {
            override fun onEvent(event: Any) {
                val fe = event as TopicFollowEvent
                when (fe.type) {
                    // topic followed
                    1 -> {
                        // Inserts only when no Topic in the list has the event topic's topicId, so
                        // a repeated follow event adds no second card.
                        if (flowAdapter.list.none {
                                it is Topic && fe.topic != null && fe.topic.topicId == it.topicId
                            }) {
                            flowAdapter.itemInsert(fe.index, fe.topic)
                            // Scrolls to the start whatever index the card went in at.
                            UiConfig.UiHelper.scrollToPosition(binding.followRecycler, 0)
                        }
                    }
                    // topic unfollowed
                    2 -> {
                        flowAdapter.list.firstOrNull { topic ->
                            topic is Topic && fe.topic != null && fe.topic.topicId == topic.topicId
                        }?.let {
                            flowAdapter.itemRemoved(it)
                            val pos = flowAdapter.list.indexOf(it)
                            if (pos >= 0) {
                                UiConfig.UiHelper.scrollToPosition(binding.followRecycler, pos)
                            }
                        }
                    }
                    // topic changed
                    4 -> {
                        // Unlike types 1 and 2, no topicId lookup is done here; the topic goes
                        // straight to itemUpdate along with the recycler.
                        flowAdapter.itemUpdate(binding.followRecycler, fe.topic)
                    }
                }
            }
        })
    }

    override fun onDetach() {
        eventBus.removeObserver(this)
        super.onDetach()
    }

    override fun bindData(data: TopicFollowListItem) {
        // Each bind hands the whole data.items list to itemsReset.
        flowAdapter.itemsReset(data.items)
    }

    override fun matchesData(data: TopicFollowListItem): Boolean = false
}
