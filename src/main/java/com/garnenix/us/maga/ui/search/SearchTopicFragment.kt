/*
 * Shows topic search results in a list that grows only through load-more. onViewCreated binds the
 * layout and gets the SearchViewModel from the hosting context. It then wires the refresh layout
 * to this fragment, builds the adapter, subscribes to topic changes and turns pull-to-refresh off.
 * Each onLoadMore asks the view model for topics matching the current keyword, and the callback
 * routes the page to showTopics or showError. The refreshLayout field keeps the layout from the
 * last onLoadMore so that both of those can end its loading state.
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
import com.garnenix.us.maga.UiHelper
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.garnenix.us.maga.ui.topic.holder.TopicRecommendCard
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.BaseFragment
import unnamed.EmptyStateListener
import unnamed.HasMoreListener
import unnamed.KeyboardUtils
import unnamed.ListRefreshBinding
import unnamed.TopicResultListener as ResultListener
import unnamed.TopicObserver

class SearchTopicFragment : BaseFragment(), ResultListener, EmptyStateListener, HasMoreListener {

    /**
     * Reads the value newInstance stores under the same key; it is null when there are no
     * arguments or the value is not a Long.
     */
    private val userId: Long? by lazy {
        arguments?.get("__arguments_data") as? Long
    }
    /**
     * Starts true and is the value hasMore() reports.
     */
    private var hasMore: Boolean = true
    override fun hasMore(): Boolean {
        return hasMore
    }

    private lateinit var binding: ListRefreshBinding
    private lateinit var viewModel: SearchViewModel
    /**
     * Stays null until the first onLoadMore, so showTopics or showError called earlier pass null
     * to finishRefreshOrLoad.
     */
    private var refreshLayout: RefreshLayout? = null
    private val topicObserver by lazy {
        TopicObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_list_refresh,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListRefreshBinding.bind(view)
        // The store owner is the fragment's context, so the view model and its search params are
        // shared with whatever else uses that owner; the cast throws ClassCastException if the
        // context is not a ViewModelStoreOwner.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // Load-more starts off and is switched only by the hasMore value each onLoadMore callback
        // returns.
        binding.refreshLayout.setEnableLoadMore(false)
        setupRecyclerView()
        observeTopicState()
        // Pull-to-refresh stays off, which is why onRefresh is empty.
        setRefreshEnabled(false)
    }

    fun clearItems() {
        flowAdapter.itemsClear()
    }

    fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun setRefreshEnabled(enable: Boolean) {
        binding.refreshLayout.setEnableRefresh(enable)
    }

    // Updates the state of every listed topic that matches the changed one.
    private fun observeTopicState() {
        // Type 1 sets atted to 1 and type 2 sets it to 0 on every listed Topic whose id matches,
        // and any other type is ignored. The loop does not stop at the first match, and each
        // matching position is redrawn on its own.
        topicObserver.observe(this) {
            when (it.type) {
                1 -> {
                    flowAdapter.list.forEachIndexed { index, item ->
                        if (item is Topic && item.topicId == it.topic?.topicId) {
                            item.topicId
                            item.atted = 1
                            flowAdapter.notifyItemChanged(index)
                        }
                    }
                }
                2 -> {
                    flowAdapter.list.forEachIndexed { index, any ->
                        if (any is Topic && it.topic?.topicId == any.topicId) {
                            any.topicId
                            any.atted = 0
                            flowAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * Assigned in setupRecyclerView, so clearItems, isEmpty or the show methods throw
     * UninitializedPropertyAccessException if called before onViewCreated.
     */
    private lateinit var flowAdapter: FlowAdapter

    /**
     * Handed to the adapter as the "__state_map" extra, and this fragment never reads it itself.
     */
    private val stateMap = hashMapOf<Long, Boolean>()

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(TopicItemDecoration())
        flowAdapter = FlowAdapter.Builder()
            .register(TopicRecommendCard::class.java)
            .build()
        flowAdapter.extend("__state_map", stateMap)
        flowAdapter.extend("__state_hide_more", true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = flowAdapter
        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // 1 is RecyclerView.SCROLL_STATE_DRAGGING, so the keyboard closes as soon as the
                // user starts dragging the list.
                if (newState == 1) {
                    KeyboardUtils.hideKeyboard(binding.root)
                }
            }
        }
        binding.recyclerView.run {
            removeOnScrollListener(listener)
            addOnScrollListener(listener)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        // Stored so the callbacks below can finish this layout's load animation.
        this@SearchTopicFragment.refreshLayout = refreshLayout
        viewModel.loadTopics(viewModel.searchParams().keyword.toString()) { hasMore, data ->
            if (!data.isNullOrEmpty()) {
                // A non-empty page is appended after the items already shown.
                showTopics(data as List<Any>, true)
            } else if (!isEmpty()) {
                // An empty page after shown items only finishes loading and keeps the items.
                UiHelper.finishRefreshOrLoad(refreshLayout)
            } else {
                // An empty page with nothing shown goes through showError.
                showError(EmptyResultException(getString2(R.string.tips_no_more_data)))
            }
            // Runs after every branch, including the error one, so the server's hasMore decides
            // whether another load-more can start.
            binding.refreshLayout.setEnableLoadMore(hasMore)
        }
    }

    override fun showError(t: Throwable) {
        // Clears every item and shows only the empty view. Only an EmptyContentException passes
        // its own message, and other errors bind a null message with the throwable.
        UiHelper.finishRefreshOrLoad(refreshLayout)
        flowAdapter.itemsClear()
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        if (t is EmptyContentException) {
            binding.emptyView.bindError(t.message, t)
        } else {
            binding.emptyView.bindError(null, t)
        }
    }

    override fun showTopics(list: List<Any>, append: Boolean) {
        UiHelper.finishRefreshOrLoad(refreshLayout)
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
        // Appending leaves visibility as set above. A reset calls setEmptyState, so an empty list
        // swaps back to the empty view.
        if (append) {
            flowAdapter.itemsAppend(list)
        } else {
            setEmptyState(list.isEmpty())
            flowAdapter.itemsReset(list)
        }
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    /**
     * Overrides nothing, so it adds no offsets and draws nothing.
     */
    class TopicItemDecoration : RecyclerView.ItemDecoration()

    companion object {
        fun newInstance(userId: Long): SearchTopicFragment {
            return SearchTopicFragment().apply {
                // Stores the id under the key that the lazy userId reads back.
                arguments = Bundle(1).apply {
                    putLong("__arguments_data", userId)
                }
            }
        }
    }
}
