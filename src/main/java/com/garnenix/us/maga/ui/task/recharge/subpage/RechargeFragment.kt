/*
 * Shows a list with pull-to-refresh and load-more, fed by RechargeRecordViewModel, and switches to
 * an empty placeholder when the adapter holds no items or no user is logged in. onCreateView
 * inflates the binding. onViewCreated then sets up the refresh layout and RecyclerView, registers
 * three LiveData observers and requests a first page. Each request goes through loadData to the
 * view model. Replies come back through recordResult, emptyResult or errorLiveData, and each of
 * these closes the refresh header or footer and rechecks the empty view.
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
import com.garnenix.us.maga.ui.task.recharge.service.RechargeRecordViewModel
import com.garnenix.us.maga.ui.task.recharge.subpage.holder.RechargeRecordHolder
import unnamed.BaseFragment
import unnamed.Logger2
import unnamed.RechargeBinding
import unnamed.fragmentFlowAdapter

class RechargeFragment : BaseFragment() {

    private val viewModelLazy = viewModels<RechargeRecordViewModel>()
    val viewModel by viewModelLazy
    val adapterLazy = fragmentFlowAdapter(RechargeRecordHolder::class.java, MessageBottomFlagHolder::class.java)
    val adapter by adapterLazy

    override val interceptBackPress: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        initObservers()
        loadData(false)
    }

    /**
     * On becoming visible, an empty adapter triggers loadData(true), while a filled one is only
     * redrawn, so the records already shown are kept rather than fetched again.
     */
    override fun onVisibilityChanged(visible: Boolean) {
        super.onVisibilityChanged(visible)

        if (visible) {
            if (adapter.isEmpty) {
                loadData(true)
            } else {
                adapter.notifyDataSetChanged()
            }
        }
    }

    private fun initObservers() {

        // emptyResult changes no items: load-more follows its hasMore, and the placeholder appears
        // only if the adapter is already empty.
        viewModel.emptyResult.observe(viewLifecycleOwner) {
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.closeHeaderOrFooter()

            updateEmptyView(adapter.isEmpty)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            binding.refreshLayout.closeHeaderOrFooter()
            updateEmptyView(adapter.isEmpty)
        }

        // A refresh result replaces the list and any other result is appended, so page two after
        // page one leaves both pages shown. Load-more is switched off once hasMore() returns
        // false.
        viewModel.recordResult.observe(viewLifecycleOwner) {
            if (it.isRefresh) {
                adapter.itemsReset(it.list)
            } else {
                adapter.itemsAppend(it.list)
            }

            it.hasMore()
            binding.refreshLayout.closeHeaderOrFooter()
            binding.refreshLayout.setEnableLoadMore(it.hasMore())
            updateEmptyView(adapter.isEmpty)
        }
    }

    /**
     * When show is true, the list is hidden and the placeholder is shown with its retry button and
     * text hidden. When it is false, only the two visibilities are swapped back.
     */
    private fun updateEmptyView(show: Boolean, throwable: Throwable? = null) {
        if (show) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.place_empty)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun initRefresh() {
        val refreshLayout = binding.refreshLayout
        refreshLayout.setEnableLoadMore(true)
        // Load-more passes false and pull-to-refresh passes true, and loadData hands this flag
        // unchanged to getRechargeRecordList.
        refreshLayout.setOnLoadMoreListener {
            loadData(false)
        }

        refreshLayout.setEnableRefresh(true)
        refreshLayout.setOnRefreshListener {
            Logger2.error(getSimpleClassName(refreshLayout), "开始调用： setOnRefreshListener")
            loadData(true)
        }
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView

        recyclerView.adapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // With no item animator, resets, appends and notifyDataSetChanged redraw rows without
        // change animations.
        recyclerView.itemAnimator = null
    }

    private fun initViews() {
        initRefresh()
        initRecyclerView()
    }

    private fun loadData(isGetMore: Boolean, toIndex: Boolean = false) {
        val isLoggedIn = AuthManager.instance.isLoggedIn()
        // When no user is logged in, nothing is requested and the placeholder is shown directly.
        if (isLoggedIn) {
            Logger2.error(getSimpleClassName(this), "走了 loadData")
            if (toIndex) {
                binding.refreshLayout.autoRefresh()
            }

            Logger2.error(getSimpleClassName(this), "加载一屏数据")
            viewModel.getRechargeRecordList(isGetMore)
        } else {
            updateEmptyView(true)
        }
    }

    /**
     * This is assigned in onCreateView, which runs before onViewCreated, so every binding use in
     * the init methods and observers comes after inflation.
     */
    private lateinit var binding: RechargeBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RechargeBinding.inflate(inflater, container, false)
        return binding.root
    }
}
