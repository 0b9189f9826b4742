/*
 * Shows the notification tab: chat session rows plus an optional tip row and crumb entry, held in
 * a FlowAdapter and filled by MessageViewModel, which reports back through onDataLoaded and
 * onError. Becoming visible, pull-to-refresh, some message events and losing the last session row
 * all lead to refresh. Paging continues from the cursor of the last session row. After each load,
 * unread sessions are marked read both locally and through the view model, and the main activity's
 * badge is recomputed. A MessageEventObserver bound to the adapter inserts, updates or removes
 * rows as events arrive.
 */
package com.garnenix.us.maga.ui.tabs.msg

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter

import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ViewUtils
import com.garnenix.us.maga.delegate.CrumbDelegate
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.media.video.MockVideoProvider
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.holder.MessageChatSessionHolder
import com.garnenix.us.maga.ui.message.holder.MessageEmptyHolder
import com.garnenix.us.maga.ui.message.holder.MessageFeedbackHolder
import com.garnenix.us.maga.ui.message.holder.MessageFunctionItemHolder
import com.garnenix.us.maga.ui.message.holder.MessageReviewHolder
import com.garnenix.us.maga.ui.message.holder.MessageReviewTitleHolder
import com.garnenix.us.maga.ui.message.holder.MessageTimerHolder
import com.garnenix.us.maga.ui.message.holder.MessageTypeMenuHolder
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.message.model.MessageViewModel
import com.garnenix.us.maga.unaryPlus

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener
import unnamed.BaseFragment
import unnamed.ChatSessionItem
import unnamed.CrumbEntryItem
import unnamed.CrumbItem
import unnamed.CrumbStore
import unnamed.DataCallback
import unnamed.EmptyItem
import unnamed.FragmentNotifyBinding
import unnamed.Logger
import unnamed.MessageEventObserver
import unnamed.NoMoreItem
import unnamed.TipDismissEvent
import unnamed.TipHelper
import unnamed.TipItem
import unnamed.TitleItem

/**
 *@description 通知
 */
class FragmentNotify : BaseFragment(), DataCallback<Any> {
    private val viewModel by viewModels<MessageViewModel>()
    private lateinit var binding: FragmentNotifyBinding
    private lateinit var adapter: FlowAdapter

    companion object {
        fun create() = FragmentNotify()
    }

    /**
     * Each time the page turns visible, video playback resources are released and the list is
     * reloaded; the log line runs for both visible and hidden. The refresh touches binding, so it
     * must not run before onViewCreated.
     */
    override fun onPageVisible(visible: Boolean) {
        super.onPageVisible(visible)
        if (visible) {
            MockVideoProvider.release()
            refresh()
        }
        Logger.log(tag, "pageObserver visible = $visible")
    }

    override fun shouldSkipLoad(): Boolean = false

    private fun showCrumb() {
        ViewUtils.findActivity(requireContext()).apply {
            if (this is MainActivity) {
                // The badge is the crumb count plus the unread chat count, with a null count taken
                // as 0; for example, 2 crumbs and 3 unread chats give 5.
                updateCrumb(CrumbDelegate.getCrumb() + (ChatSessionMgr.unreadCount.value ?: 0))
            }
        }
    }

    private fun initMsgObserver() {
        MessageEventObserver(adapter).observe(this) {
            when (it.type) {
                1 -> {
                    if (it.data is ChatSessionItem) {
                        // Any placeholder row is captured before the insert, so it can be removed
                        // once a real session exists.
                        val oldEmpty = adapter.list.lastOrNull { it is EmptyItem }
                        // The new session goes right after the first TitleItem, or at position 1
                        // if there is none. With [tip, menu, title, empty], the title sits at 2,
                        // the session is inserted at 3, and then the empty row is removed.
                        var index = 1
                        adapter.list.apply {
                            forEachIndexed { idx, i ->
                                if (i is TitleItem) {
                                    index = idx + 1
                                    // This leaves the apply block at the first TitleItem, so later
                                    // titles are ignored.
                                    return@apply
                                }
                            }
                        }
                        adapter.itemInsert(index, it.data)
                        oldEmpty?.let {
                            adapter.itemRemoved(it)
                        }
                    }
                }
                301 -> {
                    if (it.data is TipDismissEvent) {
                        // The tip is always prepended at position 0 in onDataLoaded, so dismissing
                        // it removes that slot.
                        adapter.itemRemoved(0)
                    }
                }
                4 -> {
                    adapter.itemUpdate(binding.recyclerView, it.data)
                    if (it.data is CrumbItem) {
                        showCrumb()
                    }
                }
                16 -> {  // 需要更新面包屑视图
                    if (it.data is CrumbItem) {
                        // Only completion matters here; both lottery ids passed to the callback
                        // are ignored before the badge is recomputed.
                        viewModel.fetchCrumb { pastLotteryId, latestLotteryId ->
                            showCrumb()
                        }
                    }
                }
                9 -> {
                    refresh()
                }
            }
        }
    }

    private fun initAdapter() {
        adapter = FlowAdapter.Builder()
            .register(MessageTypeMenuHolder::class.java)
            .register(MessageFunctionItemHolder::class.java)
            .register(MessageTimerHolder::class.java)
            .register(MessageReviewHolder::class.java)
            .register(MessageEmptyHolder::class.java)
            .register(MessageReviewTitleHolder::class.java)
            .register(MessageChatSessionHolder::class.java)
            .register(MessageFeedbackHolder::class.java)
            .register(NoMoreDataHolder::class.java)
            .extra("extent_message_op", MessageOperator(requireContext()))
            .build()

        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
                super.onItemRangeRemoved(positionStart, itemCount)
                // Once rows have been removed from a non-empty list and no session row remains,
                // the list is reloaded so the server decides what to show instead.
                if (adapter.list.isEmpty()) return
                when (adapter.list.none {
                    it is ChatSessionItem
                }) {
                    true -> {
                        refresh()
                    }
                    false -> Unit
                }
            }
        })
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FragmentNotify.adapter
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                loadMore()
            }

            override fun onRefresh(refreshLayout: RefreshLayout) {
                refresh()
            }
        })
    }

    /**
     * Paging is only possible while the last row is a session, because its cursor is the paging
     * point. A trailing empty row, NoMoreItem or other row just stops the loading indicator.
     */
    private fun loadMore() {
        when (val item =
            adapter.list.lastOrNull()) {
            is ChatSessionItem -> {
                viewModel.loadMore(item.cursor, this)
            }
            else -> ViewUtils.finishLoading(binding.refreshLayout)
        }
    }

    private fun refresh() {
        // Load-more is re-enabled here because an empty result or the end of paging switches it
        // off. The current time is passed as the request's starting value.
        binding.refreshLayout.setEnableLoadMore(true)
        viewModel.refresh(System.currentTimeMillis(), this)
    }

    private fun markItemsRead() {
        adapter.list.forEach {
            when (it) {
                is ChatSessionItem -> {
                    // Only rows still at readState 0 are flipped to 1 and redrawn, so rows that
                    // are already read cause no update.
                    if (it.readState == 0) {
                        it.readState = 1
                        adapter.itemUpdate(binding.recyclerView, it)
                    }
                }
                is CrumbItem -> {
                    showCrumb()
                }
            }
        }
        // The read marking is also sent to the view model after the local pass, on every load.
        viewModel.markRead(40, 1)
    }

    override fun onError(throwable: Throwable) {
        ViewUtils.finishLoading(binding.refreshLayout)
        this.showError(throwable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_notify, container, false)
    }

    override fun onDataLoaded(list: List<Any>, isLoadMore: Boolean) {
        ViewUtils.finishLoading(binding.refreshLayout)
        if (isLoadMore) {
            // An empty page means the end: a NoMoreItem is appended at the tail and load-more is
            // disabled until the next refresh.
            when (list.isEmpty()) {
                true -> {
                    adapter.itemInsert(
                        adapter.itemCount,
                        NoMoreItem(+R.string.view_more_message_follow)
                    )
                    binding.refreshLayout.setEnableLoadMore(false)
                }
                false -> {
                    adapter.itemsAppend(list)
                }
            }

        } else {
            // The list is written to in place, so the view model must deliver a mutable list; a
            // read-only one throws UnsupportedOperationException on add.
            val data = list as MutableList<Any>
            if (MagaConfig.isCrumbEnabled()) {
                data.add(
                    CrumbItem.insertPosition(),
                    CrumbEntryItem(CrumbStore.convert(CrumbStore.load()))
                )
            }
            if (viewModel.shouldShowTip()) {
                // The tip is added after the crumb entry, so it ends up at index 0 and shifts the
                // crumb entry down by one, which the dismiss event handling relies on.
                data.add(0, TipItem())
                TipHelper.onTipShown(requireContext())
            }
            adapter.itemsReset(list)
            // A result that ends in an empty placeholder has nothing to page, so load-more is
            // turned off.
            if (list.lastOrNull() is EmptyItem) {
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }
        markItemsRead()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Binding must be set before the adapter setup uses its RecyclerView, and the adapter must
        // exist before the message observer wraps it, which fixes this order.
        binding = FragmentNotifyBinding.bind(view)
        initAdapter()
        initRefresh()
        initMsgObserver()
    }
}
