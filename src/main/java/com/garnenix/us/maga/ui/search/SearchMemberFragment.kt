/*
 * Shows member search results in a pull-and-load list, backed by a SearchViewModel taken from the
 * host context's ViewModelStore. Results reach the fragment through showItems as a
 * MemberResultListener. A non-append call replaces the list and switches between the list and the
 * empty view, while onLoadMore asks the view model to search again with its current keyword and
 * appends the page. showError empties the list and shows the empty view. onViewCreated must run
 * before any of these, because it sets binding, viewModel and flowAdapter.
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
import com.garnenix.us.maga.api.EmptyResultException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.search.holder.SearchMemberHolder
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.BaseFragment
import unnamed.EmptyChecker
import unnamed.KeyboardUtils
import unnamed.ListRefreshBinding
import unnamed.MemberResultListener as ResultListener

class SearchMemberFragment : BaseFragment(), OnRefreshLoadMoreListener, ResultListener,
    EmptyChecker {

    companion object {
        fun newInstance(userId: Long): SearchMemberFragment {
            val bundle = Bundle(1).apply {
                // The user id is stored under this key and read back by userIdLazy. If the
                // argument is missing or is not a Long, userIdLazy is null.
                putLong("__arguments_data", userId)
            }
            val fragment = SearchMemberFragment()
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var binding: ListRefreshBinding
    val userIdLazy by lazy {
        arguments?.get("__arguments_data") as? Long
    }
    private lateinit var flowAdapter: FlowAdapter
    /**
     * Shared with every holder through the adapter extra "__state_map", so per-member state keyed
     * by a Long id outlives holder recycling.
     */
    private val stateMap: HashMap<Long, Boolean> = HashMap()
    private lateinit var viewModel: SearchViewModel
    override var loadMoreEnabled: Boolean = true
        private set

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.list_refresh, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ListRefreshBinding.bind(view)
        // The cast throws if the context is not a ViewModelStoreOwner. Any code using the same
        // owner gets this same SearchViewModel instance.
        viewModel = ViewModelProvider(context as ViewModelStoreOwner).get(SearchViewModel::class.java)
        binding.refreshLayout.setOnRefreshLoadMoreListener(this)
        // Load-more starts disabled, so onLoadMore does not fire until it is enabled on
        // refreshLayout.
        binding.refreshLayout.setEnableLoadMore(false)
        setupRecyclerView()
    }

    override fun showItems(items: List<Member>, isAppend: Boolean) {
        // refreshLayout stays null until onLoadMore has run once, so results delivered earlier
        // pass null here.
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        binding.recyclerView.visibility = View.VISIBLE
        binding.emptyView.visibility = View.GONE
        if (isAppend) {
            flowAdapter.itemsAppend(items)
        } else {
            // The empty check runs only on a reset. Appending an empty page leaves the list
            // visible.
            showEmptyState(items.isEmpty())
            flowAdapter.itemsReset(items)
        }
    }

    override fun isEmpty(): Boolean {
        return flowAdapter.isEmpty()
    }

    private fun showEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    fun setRefreshing(state: Boolean) {
        // The flag is passed to finishLoadMore as its success value, ending any running load-more
        // indicator.
        binding.refreshLayout.finishLoadMore(state)
    }

    private fun setupRecyclerView() {
        binding.recyclerView.addItemDecoration(SearchMemberDecoration())
        flowAdapter = FlowAdapter.Builder().holder(SearchMemberHolder::class.java).build()
        flowAdapter.extend("__state_map", stateMap)
        // Adapter extras let SearchMemberHolder read fragment state by key without a direct
        // reference to the fragment.
        flowAdapter.extend("__state_hide_more", true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = flowAdapter
        binding.recyclerView.apply {
            // Hide the keyboard once the user starts dragging the list
            val listener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        KeyboardUtils.hideKeyboard(binding.root)
                    }
                }
            }
            removeOnScrollListener(listener)
            addOnScrollListener(listener)
        }
    }

    /**
     * Holds the layout from the latest onLoadMore call, so showItems and showError can end that
     * load's indicator.
     */
    private var refreshLayout: RefreshLayout? = null
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        this.refreshLayout = refreshLayout
        // This reuses the current keyword, so load-more continues the last search. A null or empty
        // page goes through showError only when nothing is shown yet.
        viewModel.search(viewModel.getParams().keyword.toString()) { isAppend, items ->
            if (items == null || items.isEmpty()) {
                if (isEmpty()) showError(EmptyResultException(getString2(R.string.requires_characters_empty)))
            } else {
                showItems(items, true)
            }
            // isAppend from the view model is passed as the load-more success flag. It runs after
            // both branches, so the footer stops even when the page is empty.
            binding.refreshLayout.finishLoadMore(isAppend)
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    /**
     * Any error clears all items and leaves the empty view visible. Its final message is
     * search_list_error, unless the error is an EmptyResultException, which keeps its own message.
     */
    override fun showError(error: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        when (error) {
            is EmptyResultException -> binding.emptyView.showError(error.message, error)
            else -> showError(this, error)
        }
        // Clearing runs after the message is set, so the next isEmpty check returns true and the
        // next empty load-more page shows an error again.
        flowAdapter.itemsClear()
        binding.recyclerView.visibility = View.GONE
        binding.emptyView.visibility = View.VISIBLE
        if (error !is EmptyResultException) binding.emptyView.showError(getString2(R.string.search_list_error), error)
    }
}
