/*
 * Shows the token consumption record list. loadData asks ConsumeRecordViewModel for a page, and
 * the fragment reacts to three LiveData streams: recordResult resets or appends adapter items,
 * while emptyResult and errorLiveData only close the refresh header or footer. Every observer ends
 * by choosing between the list and the empty view from the adapter's contents. Pull-to-refresh
 * calls loadData(true) and load-more calls loadData(false). onViewCreated wires views before
 * observers and then starts the first load, and without a login no request is sent.
 */
package com.garnenix.us.maga.ui.task.recharge.subpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.tabs.newhome.holder.MessageBottomFlagHolder
import com.garnenix.us.maga.ui.task.recharge.service.ConsumeRecordViewModel
import com.garnenix.us.maga.ui.task.recharge.subpage.holder.RechargeRecordHolder
import unnamed.BaseFragment
import unnamed.FragmentConsumeBinding
import unnamed.Logger
import unnamed.fragmentFlowAdapter

class ConsumeFragment : BaseFragment() {

    lateinit var binding: FragmentConsumeBinding
    private val viewModel by viewModels<ConsumeRecordViewModel>()
    private val adapter by fragmentFlowAdapter(
        RechargeRecordHolder::class.java,
        MessageBottomFlagHolder::class.java,
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentConsumeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        loadData(false)
    }

    /**
     * Returning false turns off the base class's lazy loading, so the first load happens in
     * onViewCreated.
     */
    override fun isLazyLoadEnabled() = false

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            // On becoming visible, an empty list is loaded again as a refresh, and an existing
            // list is only rebound.
            if (adapter.isEmpty()) loadData(true) else adapter.notifyDataSetChanged()
        }
    }

    private fun initViews() {
        initRefresh()
        initRecyclerView()
    }

    private fun initRecyclerView() {
        binding.recyclerView.also { list ->
            list.adapter = adapter
            list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
            // With no item animator, resets and full rebinds redraw without change animations.
            list.itemAnimator = null
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.also { refresh ->
            refresh.setEnableLoadMore(true)
            refresh.setOnLoadMoreListener { loadData(false) }
            refresh.setEnableRefresh(true)
            refresh.setOnRefreshListener {
                Logger.log(refresh.getSimpleClassName(), "开始调用： setOnRefreshListener")
                loadData(true)
            }
        }
    }

    private fun initObservers() {
        viewModel.also {
            it.emptyResult.observe(viewLifecycleOwner) { data ->
                binding.refreshLayout.setEnableLoadMore(data.getHasMore())
                binding.refreshLayout.closeHeaderOrFooter()
                updateEmptyState(adapter.isEmpty())
            }
            it.errorLiveData.observe(viewLifecycleOwner) { error ->
                binding.refreshLayout.closeHeaderOrFooter()
                updateEmptyState(adapter.isEmpty())
            }
            // A refresh result replaces all rows, and any other result is appended after the
            // current ones. For example, three rows plus a two-row load-more page gives five,
            // while a two-row refresh gives two.
            it.recordResult.observe(viewLifecycleOwner) { result ->
                if (result.isRefresh()) {
                    adapter.itemsReset(result.getList())
                } else {
                    adapter.itemsAppend(result.getList())
                }
                val hasMore = result.hasMore()
                binding.refreshLayout.closeHeaderOrFooter()
                // Load-more is turned off once the view model reports no further pages, which
                // stops the footer from requesting more.
                binding.refreshLayout.setEnableLoadMore(hasMore)
                updateEmptyState(adapter.isEmpty())
            }
        }
    }

    /**
     * When the list is empty, the placeholder shows only the empty-record drawable, with retry and
     * text hidden. Otherwise the list is shown and the placeholder is hidden.
     */
    fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.also { empty ->
                empty.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                empty.setDrawable(R.drawable.empty_record)
                empty.getRetry().visibility = View.GONE
                empty.getEmptyText().visibility = View.GONE
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    /**
     * isRefresh is passed straight to the view model. showRefreshing also starts the refresh
     * layout's own refresh animation before the request.
     */
    fun loadData(isRefresh: Boolean, showRefreshing: Boolean = false) {
        val isLogin = AuthManager.isLoggedIn
        if (isLogin) {
            Logger.log(
                getSimpleClassName(),
                "走了 loadData"
            )
            if (showRefreshing) binding.refreshLayout.autoRefresh()
            Logger.log(
                getSimpleClassName(),
                "加载一屏数据"
            )
            viewModel.getConsumeRecordList(isRefresh)
        } else {
            // Without a login, no request is made and the empty placeholder is shown whatever the
            // adapter holds.
            updateEmptyState(true)
        }
    }
}
