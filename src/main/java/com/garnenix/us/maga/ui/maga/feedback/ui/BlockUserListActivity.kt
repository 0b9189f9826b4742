/*
 * Shows the blocked members in a paged, pull-to-refresh list and lets each one be unblocked.
 * onCreate builds the list and loads the first page behind a loading dialog. Refresh and load-more
 * both go through loadMembers, which sends the stored cursor to the view model and saves the
 * cursor and more value it gets back. Each page either replaces or extends the adapter's items. An
 * empty first page shows the empty view, and the last page gets a no-more-data footer that the
 * unblock handler checks for through the shared pageOffset.
 */
package com.garnenix.us.maga.ui.maga.feedback.ui

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.maga.feedback.holder.BlockListUserHolder
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.member.model.MemberViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.ActivityBlockUserListBinding
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.NoMoreData
import unnamed.ToastUtils
import unnamed.UnblockListener

class BlockUserListActivity: BaseActivity() {

    private val viewModel: MemberViewModel by viewModels()

    private lateinit var binding: ActivityBlockUserListBinding
    private lateinit var adapter: FlowAdapter
    /**
     * Holds the last page's more value; zero means no further pages, and the unblock handler reads
     * it to decide whether the list is finished.
     */
    private var pageOffset = 0
    /**
     * Paging cursor from the latest response, passed back on every request.
     */
    private var cursor = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBlockUserListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        applyWindowConfig {}
        binding.back.setOnClickListener(::onBackClick)

        setupRecycler()

        // Dismissed in both callbacks of loadMembers, so the first load cannot leave it showing.
        LoadingDialog.show(this)
        loadMembers(false)
    }

    private fun setupRecycler() {
        adapter = FlowAdapter.Builder()
            .add(BlockListUserHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .build()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@BlockUserListActivity, RecyclerView.VERTICAL, false).apply {
                initialPrefetchItemCount = 4
            }
            adapter = this@BlockUserListActivity.adapter
            recycledViewPool.setMaxRecycledViews(0, 20)
        }

        // Registered on the adapter under the "extent_listener" key; on success the row at
        // position is removed, on failure the error is toasted.
        adapter.extend("extent_listener", object : UnblockListener {
            override fun onUnblock(position: Int, userId: Long) {
                LoadingDialog.show(this@BlockUserListActivity)
                viewModel.unblockUser(null, userId, {
                    adapter.itemRemoved(position)
                    if (adapter.isEmpty()) {
                        binding.emptyView.setVisibility(View.VISIBLE)
                    }

                    LoadingDialog.dismiss(this@BlockUserListActivity)

                    // Only the no-more-data footer is left
                    if (pageOffset == 0 && adapter.getList().isNotEmpty() && adapter.getList()[0] !is Member) {
                        showEmptyContent()
                    }
                }, {
                    LoadingDialog.dismiss(this@BlockUserListActivity)
                    ToastUtils.showError(it)
                })
            }
        })

        binding.refreshLayout.setOnRefreshListener(::onRefresh)
        binding.refreshLayout.setOnLoadMoreListener(::onLoadMore)
    }

    private fun showEmptyContent() {
        adapter.itemsClear()
        binding.emptyView.showEmpty("空空如也～", EmptyContentException())
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    private fun onRefresh(it: RefreshLayout) {
        loadMembers(false)
    }

    private fun onLoadMore(it: RefreshLayout) {
        loadMembers(true)
    }

    private fun loadMembers(isLoadMore: Boolean) {
        // The loadMore value returned in the callback decides whether the page appends to or
        // resets the list.
        viewModel.getBlockUser(isLoadMore, cursor, { loadMore, pagingMembers ->
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            LoadingDialog.dismiss(this)

            cursor = pagingMembers.cursor
            pageOffset = pagingMembers.more

            // Null members leave the adapter untouched.
            pagingMembers.members?.let {
                if (loadMore) {
                    adapter.itemsAppend(it)
                } else {
                    adapter.itemsReset(it)
                }
            }

            // Only an empty first page shows the empty view; an empty load-more page goes to the
            // else branch and still gets the footer when more is 0.
            if (pagingMembers.members.isNullOrEmpty() && !loadMore) {
                showEmptyContent()
                binding.refreshLayout.setEnableLoadMore(false)
            } else {
                binding.emptyView.setVisibility(View.GONE)
                if (pagingMembers.more == 0) {
                    // The footer goes after the last item, so with 5 members it lands at index 5.
                    adapter.itemInsert(adapter.getList().size, NoMoreData())
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
            }

        }, {

            // The failure path also ends the refresh or load animation and closes the dialog.
            UiConfig.finishRefreshOrLoad(binding.refreshLayout)
            LoadingDialog.dismiss(this)
            ToastUtils.showError(it)

        })

    }

}
