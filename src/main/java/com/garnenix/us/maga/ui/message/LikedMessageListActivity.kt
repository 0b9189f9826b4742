/*
 * Shows a paged list of likes the user has received, with pull-to-refresh and load-more.
 * MessageViewModel loads each page and reports back through onData or onError, and onData uses its
 * more flag to choose between replacing the list and appending to it. Load-more uses the
 * createTime of the last MessageLike as its cursor. An empty appended page adds a NoMoreData row
 * and turns load-more off. Leaving by back marks likes as read and posts a MessageCountEvent.
 */
package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageLikeHolder
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.ActivityLikedMessageListBinding
import unnamed.BaseActivity
import unnamed.EventDispatcher
import unnamed.ListDataCallback
import unnamed.MessageCountEvent
import unnamed.NoMoreData

class LikedMessageListActivity : BaseActivity(), ListDataCallback<Any> {

    private val viewModel by viewModels<MessageViewModel>()

    private lateinit var binding: ActivityLikedMessageListBinding

    private lateinit var flowAdapter: FlowAdapter

    /**
     * Written by the callback that loadLiked invokes; nothing shown here reads it.
     */
    private var refreshTimestamp: Long = 0

    //region base
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLikedMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        alwaysUseDarkStatusBar { }

        setupRecyclerView()

        binding.backButton.setOnClickListener { onBackClick(it) }
    }

    private fun onBackClick(view: View) {
        onBackPressed()
    }

    /**
     * The back button also comes through here, so both ways out mark likes as read before the
     * activity closes.
     */
    override fun onBackPressed() {
        markLikesRead()
        super.onBackPressed()
    }

    /**
     * Stops any refresh or load spinner and replaces the list with the error view, even when only
     * a load-more page failed.
     */
    override fun onError(throwable: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(binding.refreshLayout)

        showEmptyState(true)
        binding.emptyView.showError(null, throwable)
    }

    /**
     * When more is true the list is an appended page. An empty page means the end: the NoMoreData
     * row goes at the end and load-more is disabled, so that row becomes the last item onLoadMore
     * sees.
     */
    override fun onData(list: List<Any>, more: Boolean) {
        if (more) {
            flowAdapter.itemsAppend(list)

            if (list.isEmpty()) {
                flowAdapter.itemInsert(flowAdapter.list.size, NoMoreData())
                binding.refreshLayout.setEnableLoadMore(false)
            }
        } else {
            // A refresh replaces every row, including an earlier NoMoreData row, so load-more is
            // turned back on.
            flowAdapter.itemsReset(list)

            showEmptyState(list.isEmpty())
            binding.refreshLayout.setEnableLoadMore(true)
        }
    }
    //endregion

    //region page event
    private fun fetchLikes() {
        // Every refresh starts paging again from the current time rather than from any loaded
        // item.
        viewModel.loadLiked(System.currentTimeMillis(), this) {
            refreshTimestamp = it
        }
    }

    private fun showEmptyState(empty: Boolean) {
        if (empty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun setupRecyclerView() {

        // The MessageOperator built for this activity is registered under the "extent_message_op"
        // key alongside the three holder types.
        flowAdapter = FlowAdapter.Builder()
                .register(MessageLikeHolder::class.java)
                .register(MessageEmptyHolder::class.java)
                .register(NoMoreDataHolder::class.java)
                .extra("extent_message_op", MessageOperator(this))
                .build()

        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = flowAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Pages continue from the last loaded like
                val last = flowAdapter.getItem(flowAdapter.itemCount - 1)
                // If the last row is not a MessageLike, such as the NoMoreData row, there is no
                // cursor, so the spinner is just stopped.
                if (last is MessageLike) {
                    viewModel.loadLikedMore(last.createTime, this@LikedMessageListActivity)
                } else {
                    UiConfig.uiHelper.finishRefreshOrLoad(binding.refreshLayout)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                fetchLikes()
            }
        })
        // The first page loads as soon as the list is set up, without waiting for a pull.
        fetchLikes()
    }

    private fun markLikesRead() {
        // The same 10 goes to updateReadState and to the event, and the event carries 0L.
        viewModel.updateReadState(10, 1)

        EventDispatcher.getDefault().post(MessageCountEvent(10, 0L))
    }
    //endregion
}
