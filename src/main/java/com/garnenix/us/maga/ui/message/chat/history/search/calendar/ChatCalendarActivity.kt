/*
 * Shows a calendar of days for one chat session, loaded page by page through
 * ChatCalendarViewModel. onCreate reads the member, session id and session type from intent extras
 * and builds the view model from them. It then wires the back button, the load-more footer and the
 * list, and finally requests a refresh. Two LiveData streams from the view model drive the screen:
 * calendarLiveData replaces or prepends calendar items, while emptyLiveData only ends loading.
 * selectDay keeps one day selected by clearing every other day's flag and rebinding the rows on
 * screen.
 */
package com.garnenix.us.maga.ui.message.chat.history.search.calendar

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarData
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarDay
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.search.calendar.holder.ChatCalendarHolder
import kotlinx.coroutines.launch
import unnamed.ActivityChatCalendarBinding
import unnamed.BaseActivity
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.SessionTypes
import unnamed.activityFlowAdapter

class ChatCalendarActivity : BaseActivity() {

    private lateinit var binding: ActivityChatCalendarBinding
    private val tag = "聊天历史-搜索-ChatCalendarActivity-${hashCode()}"
    private var viewModel: ChatCalendarViewModel? = null

    val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }
    private val sessionId: Long? by lazy {
        // A missing or non-Long extra becomes 0L, so the non-null assertion when building the view
        // model cannot fail.
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }
    /**
     * The value comes from the extra, which already defaults to 1 when absent; an unrecognised
     * stored value such as 99 also ends up as 1.
     */
    val sessionType: Int
        get() {
            val st = sessionTypeValue
            // fall back to 1 when the stored type is not a known one
            val sType = st?.takeIf { SessionTypes.isAnyType(it) }
            return sType ?: 1
        }
    private val sessionTypeValue: Int? by lazy {
        intent?.extras?.get("__intent_session_type") as? Int ?: 1
    }

    /**
     * The adapter property reads the holder's value on each access, so every call below uses the
     * same adapter.
     */
    private val adapterHolder = activityFlowAdapter(this, ChatCalendarHolder::class.java)
    private val adapter: FlowAdapter
        get() {
            return adapterHolder.value
        }

    /**
     * The local night mode is set before calling super, so the context the activity attaches
     * already carries the chosen light or dark mode.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a Member the view model cannot be built, so the activity closes before binding
        // is inflated; nothing after this return may touch binding.
        if (member == null) {
            showMessage("参数信息错误")
            finish()
            return
        }
        binding = ActivityChatCalendarBinding.inflate(layoutInflater)
        viewModel = ViewModelProvider(this,
            ChatCalendarViewModel.ViewModelFactory(member!!,
                sessionId!!,
                sessionType)).get(ChatCalendarViewModel::class.java)
        setContentView(binding.root)

        applyImmersiveStatusBar(!NightModeManager.isNightMode()) {
            // Pushes the top bar down by the reported status bar height so it is not drawn under
            // the status bar.
            binding.topBar.layoutParams = (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    this.topMargin = it.statusBarHeight
                }
        }
        initViews()
        initObservers()
        loadData()
    }

    private fun initViews() {
        initBackClick()
        initRefresh()
        initRecycler()
    }

    private fun initBackClick() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
    }

    private fun initRefresh() {
        binding.refreshLayout.run {
            // Paging starts switched off; the observers enable load-more only when a result
            // reports hasMore.
            setEnableLoadMore(false)
            setEnableRefresh(false)
            setOnLoadMoreListener {
                loadMore()
            }
        }
    }

    private fun initRecycler() {
        // The session id and type are stored on the adapter before it is attached, so they are
        // already set when rows are first bound.
        adapter.extend(ChatMessageActivity.ChatGroup, sessionId)
        adapter.extend(ChatMessageActivity.ChatLabel, sessionType)
        val linearLayoutManager = LinearLayoutManager(this)
        binding.recyclerView.run {
            layoutManager = linearLayoutManager
            adapter = this@ChatCalendarActivity.adapter
        }
    }

    private fun initObservers() {
        viewModel?.emptyLiveData?.observe(this) {
            LoadingDialog.hide(this)
            binding.refreshLayout.run {
                setEnableLoadMore(it.hasMore)
                finishLoadMore()
            }
            updateEmptyState(adapter.isEmpty())
        }
        viewModel?.calendarLiveData?.observe(this) {
            LoadingDialog.hide(this)
            binding.refreshLayout.run {
                finishLoadMore()
                setEnableLoadMore(it.hasMore)
            }
            // A refresh replaces the whole list. A later page is inserted at position 0, so older
            // days go on top: a list [B] followed by page [A] becomes [A, B]. The full notify then
            // rebinds every row.
            if (it.isRefresh) {
                adapter.itemsReset(it.ret?.calendars)
            } else {
                adapter.itemsAppend(0, it.ret?.calendars)
                adapter.notifyDataSetChanged()
            }
            updateEmptyState(adapter.isEmpty())
        }
    }

    private fun loadData() {
        loadDataRequest()
    }

    private fun loadDataRequest() {
        // The blocking dialog is shown only for the first load; load-more relies on the refresh
        // layout's own footer, and both observers hide the dialog.
        LoadingDialog.show(this)
        lifecycleScope.launch {
            viewModel?.refresh()
        }
    }

    private fun loadMore() {
        lifecycleScope.launch {
            viewModel?.loadMore()
        }
    }

    private fun updateEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        if (isEmpty) {
// empty page
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            // The retry button and the text are hidden, so the empty state shows only the
            // drawable.
            binding.emptyView.setDrawable(R.drawable.ic_empty)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
// recycler view
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    override fun onBackPressed() {
        this@ChatCalendarActivity.hideKeyboard()
        super.onBackPressed()
    }

    fun selectDay(calendarDay: ChatCalendarDay) {
// update days
        adapter.list.forEach {
            if (it is ChatCalendarData) {
                val days = it.days
                days?.forEach { day ->
                    if (day != calendarDay) {
                        day.isSelected = false
                    }
                }
            }
        }
        // Only visible rows are rebound here; rows off screen show the cleared flags when they are
        // bound later. Any exception while rebinding is swallowed, and the flag changes stay in
        // place.
        try {
            (binding.recyclerView.layoutManager as? LinearLayoutManager)?.run {
                val start = findFirstVisibleItemPosition()
                val end = findLastVisibleItemPosition()
                if (start <= end) {
                    (start..end).forEach {
                        val item = adapter.list[it]
                        adapter.itemUpdate(binding.recyclerView, item)
                    }
                }
            }
        } catch (throwable: Throwable) {
        }
    }
}
