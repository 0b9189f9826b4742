/*
 * Shows the posts that match a search keyword, paged only through load-more, because
 * pull-to-refresh is turned off. onViewCreated must run first: it binds the views, gets the shared
 * SearchViewModel and builds flowAdapter, which every later callback uses. Each onLoadMore asks
 * the view model for the next page and sends the result to onSuccess or onError, then stores
 * hasMore and sets the load-more switch from it. A TopicObserver changes the follow flag on Topic
 * items already in the list and redraws those rows.
 */
package com.garnenix.us.maga.ui.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.BaseFragment
import unnamed.KeyboardUtils
import unnamed.ListRefreshBinding
import unnamed.LoadMoreState
import unnamed.RecyclerHelper
import unnamed.ResultListener
import unnamed.TopicObserver

class SearchPostFragment : BaseFragment(), ResultListener<Post>, OnRefreshLoadMoreListener, LoadMoreState {
    /**
     * Set in onViewCreated, as are viewModel and flowAdapter; any callback that runs earlier
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ListRefreshBinding
    private lateinit var viewModel: SearchViewModel

    private val topicObserver by lazy { TopicObserver() }
    private lateinit var flowAdapter: FlowAdapter
    /**
     * Stays null until the first onLoadMore stores the layout; onSuccess and onError pass it to
     * finishRefreshOrLoad as it is.
     */
    private var refreshLayout: RefreshLayout? = null
    /**
     * Reads the bundle that newInstance writes; the safe cast yields null when the fragment was
     * made without that argument.
     */
    private val userId by lazy { arguments?.get("__arguments_data") as? Long }
    /**
     * Given to the adapter under "__state_map", so the adapter's holders share this same map
     * instance.
     */
    private val stateMap = HashMap<Long, Boolean>()

    /**
     * Starts true, so hasMore() reports more pages before any load; each load-more callback
     * overwrites it.
     */
    private var hasMore = true


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListRefreshBinding.bind(view)
        // Scoped to the host context rather than to this fragment, so the keyword and paging state
        // are shared with other users of that owner; the cast throws if the context is not a
        // ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        binding.refreshLayout.setEnableRefresh(false)
        setupRecycler()
        observeTopicChanges()

        // Load-more starts off, because setRefreshing only changes the load-more switch.
        setRefreshing(false)
    }

    private fun showEmptyState(show: Boolean) {
        if (show) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
        }
    }

    private fun setRefreshing(show: Boolean) {
        binding.refreshLayout.setEnableLoadMore(show)
    }

    private fun observeTopicChanges() {
        topicObserver.observe(this) { event ->
            // type 1 marks the matching topic as followed, type 2 as not followed
            when (event.type) {
                1 -> {
                    // Every matching Topic is updated, not only the first, and each changed row is
                    // redrawn; a null event.topic matches nothing.
                    flowAdapter.list.forEachIndexed { index, wiseData ->
                        if (wiseData is Topic && event.topic?.topicId == wiseData.topicId) {
                            wiseData.atted = 1
                            flowAdapter.notifyItemChanged(index)
                        }
                    }
                }
                2 -> {
                    flowAdapter.list.forEachIndexed { index, wiseData ->
                        if (wiseData is Topic && event.topic?.topicId == wiseData.topicId) {
                            wiseData.atted = 0
                            flowAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    private fun setupRecycler() {
        RecyclerHelper.setup(binding.recycler)
        flowAdapter = FlowAdapter.Builder()
            .add(VideoPostViewHolder::class.java)
            .add(ImagePostViewHolder::class.java)
            .add(OneImagePostViewHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(DeletedPostViewHolder::class.java)
            .build()

        // Posts go through PostDispatcher, so each Post gets its holder from its rank and
        // mediaType.
        flowAdapter.addDispatcher(Post::class.java, PostDispatcher())
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        flowAdapter.extend("from", "search")
        binding.recycler.layoutManager = LinearLayoutManager(context)
        binding.recycler.adapter = flowAdapter
        // Starting a drag on the list hides the soft keyboard.
        val onScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    KeyboardUtils.hide(binding.root)
                }
            }
        }
        binding.recycler.removeOnScrollListener(onScrollListener)
        binding.recycler.addOnScrollListener(onScrollListener)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.refreshLayout = refreshLayout
        // The keyword's value goes through a string template, so a null keyword is sent as the
        // text "null".
        viewModel.loadMorePosts("${viewModel.keyword.value}") { hasMore, list ->
            if (!list.isNullOrEmpty()) {
                // true here makes onSuccess append the page instead of replacing the list.
                onSuccess(list, true)
            } else if (flowAdapter.isEmpty()) {
                // An empty first page goes through onError, which shows the empty view.
                onError(EmptyResultException(getString2(R.string.un_search_no_more)))
            } else {
                // An empty page after earlier results only stops the loading indicator and keeps
                // the shown items.
                UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
            }
            // The lambda parameter shadows the field, hence the qualified this; once the result
            // says there are no more pages, load-more is switched off.
            this@SearchPostFragment.hasMore = hasMore
            binding.refreshLayout.setEnableLoadMore(hasMore)
        }
    }

    override fun hasMore(): Boolean = hasMore

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    /**
     * Any failure clears every loaded item, not only on the first page, and puts the error view in
     * place of the list.
     */
    override fun onError(throwable: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        flowAdapter.itemsClear()
        binding.recycler.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        // Only an EmptyContentException passes its message to the error view; for any other error
        // the view gets a null message and just the throwable.
        if (throwable is EmptyContentException) {
            binding.emptyView.showError(throwable.message, throwable)
        } else {
            binding.emptyView.showError(null, throwable)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    /**
     * The hasMore parameter works as an append flag: onSuccess(list, true) adds to the end, while
     * onSuccess(emptyList(), false) replaces the list and then shows the empty view over the list
     * it just made visible.
     */
    override fun onSuccess(items: List<Post>, hasMore: Boolean) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        binding.emptyView.visibility = View.GONE
        binding.recycler.visibility = View.VISIBLE
        if (hasMore) {
            flowAdapter.itemsAppend(items)
        } else {
            showEmptyState(items.isEmpty())
            flowAdapter.itemsReset(items)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_list_refresh, container, false)

    companion object Factory {
        // Stores userId under the same key that the lazy userId reads, in a Bundle sized for one
        // entry.
        fun newInstance(userId: Long): SearchPostFragment {
            return SearchPostFragment().apply {
                val bundle = Bundle(1)
                bundle.putLong("__arguments_data", userId)
                arguments = bundle
            }
        }
    }
}
