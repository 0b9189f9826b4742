package com.garnenix.us.maga.ui.message

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.UiConfig
import unnamed.BaseActivity
import com.garnenix.us.maga.databinding.ActivityFollowedMessageListBinding
import com.garnenix.us.maga.event.ReadStateEvent
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import unnamed.NoMoreData
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageFollowHolder
import com.garnenix.us.maga.ui.message.model.FollowMessage
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.garnenix.us.maga.ui.message.model.PagingCallback
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.EventBus

class FollowedMessageListActivity : BaseActivity(), PagingCallback<Any> {

    private lateinit var binding: ActivityFollowedMessageListBinding

    private val viewModel:MessageViewModel by viewModels()

    private lateinit var flowAdapter: FlowAdapter

    private var lastMessageTime : Long = 0L

    override fun onResult(list: List<Any>, refresh: Boolean) {
        // The spinner is stopped first on every result, and in onError too, so it never stays
        // stuck.
        UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        if (refresh) {
            flowAdapter.itemsAppend(list)
            if(list.isEmpty()){
                // The NoMoreData footer becomes the last row, which later makes onLoadMore skip
                // the request.
                flowAdapter.itemInsert(flowAdapter.list.size, NoMoreData())
                // 加载到空数据时，禁用加载更多 onResult(list, true) 是加载更多回调
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }else{
            // A reset drops any NoMoreData footer, so paging can resume.
            flowAdapter.itemsReset(list)
            updateEmptyState(list.isEmpty())
            // 刷新时，重置加载更多状态
            binding.refreshLayout.setEnableLoadMore(true)
        }

    }

    override fun onError(throwable: Throwable) {
        UiConfig.finishRefreshOrLoad(binding.refreshLayout)
        // 加载出错，显示空状态和错误信息
        updateEmptyState(true)
        // Errors hide the list even when it already holds items.
        binding.emptyView.showError(null, throwable)
    }

    private fun loadMessages() {
        // The first page is requested as of the current time; the callback keeps the time it
        // reports.
        viewModel.loadFollowed(System.currentTimeMillis(),this){ time ->
            lastMessageTime = time
        }
    }

    /**
     * 更新空状态显示（纯显示逻辑，不触发业务请求）
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun setupList() {
        flowAdapter = FlowAdapter.Builder()
            .register(MessageFollowHolder::class.java)
            .register(MessageEmptyHolder::class.java)
            .register(NoMoreDataHolder::class.java)
            .extra("extent_message_op", MessageOperator(this))
            .build()

        binding.recyclerView.layoutManager = LinearLayoutManager(applicationContext, LinearLayoutManager.VERTICAL, false)
        binding.recyclerView.adapter = flowAdapter

        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                // Paging continues from the last FollowMessage id; if the last row is anything
                // else, such as the NoMoreData footer, only the spinner is stopped.
                val lastItem = flowAdapter.getItem(flowAdapter.itemCount - 1)
                if (lastItem is FollowMessage) {
                    viewModel.loadFollowedMore(lastItem.id,this@FollowedMessageListActivity)
                } else {
                    UiConfig.finishRefreshOrLoad(binding.refreshLayout)
                }
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                loadMessages()
            }
        })

        loadMessages()
    }

    private fun clearUnreadCount(){
       viewModel.updateReadState(100,1)
        EventBus.getDefault().post(ReadStateEvent(100, 0L))
    }

    override fun onBackPressed() {
        // Clearing runs before the back handling in super, so the read state and event go out
        // first.
        clearUnreadCount()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFollowedMessageListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // 注册空的返回事件回调
        setOnBackEvent {

        }
        setupList()
        binding.backButton.setOnClickListener {
            // Routing through onBackPressed makes this button clear unread state the same way
            // system back does.
            onBackPressed() }
    }
}
