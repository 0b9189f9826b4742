/*
 * Shows a paged list of chat messages for one member and session, both read from the launching
 * intent's extras. onCreate checks the member, builds the view model through its factory, wires
 * the views and then registers two LiveData observers. The observers drive the adapter, the
 * refresh layout's load-more state and the empty view. The first page is requested after the
 * observers are registered, and each later page is requested when the list is scrolled to its end.
 */
package com.garnenix.us.maga.ui.message.chat.history.innervoice

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortData
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.innervoice.holder.ChatInnerVoiceHolder
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.EventTracker
import unnamed.ListItemBinding
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

@Suppress("LeakingThis")
class ChatInnerVoiceActivity : BaseActivity() {

    private lateinit var binding: ListItemBinding
    private val tag = "聊天历史-心声-ChatInnerVoiceActivity-" + hashCode()
    private var viewModel: ChatInnerVoiceViewModel? = null

    /**
     * Null when the extra is missing or is not a Member, which onCreate treats as fatal.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    /**
     * Falls back to 0L when the extra is absent or is not a Long.
     */
    private val sessionId: Long by lazy {
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    private val adapter: FlowAdapter by activityFlowAdapter(ChatInnerVoiceHolder::class.java)

    /**
     * The night mode is set on the theme helper before super.attachBaseContext so the chosen mode
     * is already in place when the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        val nightMode = if (NightModeManager.isNightMode()) {
            AppCompatDelegate.MODE_NIGHT_YES
        } else {
            AppCompatDelegate.MODE_NIGHT_NO
        }
        getThemeHelper().setMode(nightMode)

        super.attachBaseContext(newBase)
    }

    private fun setupBackClick() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
    }

    /**
     * The loading dialog is dismissed by whichever observer receives the result.
     */
    private fun initData() {
        LoadingDialog.show(this)
        viewModel?.loadData()
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun observeData() {
        // Updates load-more from hasMore, ends any pending refresh or load-more animation, and
        // clears the list only for a refresh before updating the empty view.
        viewModel?.refreshLiveData?.observe(this) {
            LoadingDialog.dismiss(this)
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            if (it.isRefresh) {
                adapter.itemsClear()
            }
            setEmptyState(adapter.isEmpty())
        }

        viewModel?.pageLiveData?.observe(this) {
            LoadingDialog.dismiss(this)
            binding.refreshLayout.finishRefresh()
            binding.refreshLayout.finishLoadMore()
            binding.refreshLayout.setEnableLoadMore(it.hasMore)
            // A refresh replaces the whole list, while a later page is appended.
            if (it.isRefresh) {
                adapter.itemsReset(it.ret?.messages)
            } else {
                // runCatching absorbs the throw when the adapter is empty or the page has no
                // messages, and the append still runs. For example, if the last shown item and the
                // first new item both have timeShow "10:00", the new item gets showTimeLine =
                // false.
                kotlin.runCatching {
                    // This compares against the last item already shown.
                    val lastMsg = adapter.list.last() as ChatMsgShortData
                    val first = it.ret?.messages!!.get(0)
                    //新数据首条与已有末条时间相同时，隐藏其时间线
                    if (lastMsg.timeShow == first.timeShow) {
                        it.ret?.messages!!.get(0).showTimeLine = false
                    }
                }
                adapter.itemsAppend(it.ret?.messages)
                adapter.notifyDataSetChanged()
            }
            setEmptyState(adapter.isEmpty())
        }
    }

    private fun setupRecycler() {
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        // Hands the page tag and the member to the adapter.
        adapter.extend(ChatMessageActivity.pageTag, member)
    }

    private fun setupRefresh() {
        // Pull-to-refresh stays off. Load-more starts off and is switched on only when an observer
        // sees hasMore true.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadMore()
        }
    }

    private fun setupViews() {
        if (NightModeManager.isNightMode()) {
            binding.badgeImage.setImageResource(2131232373)
        }

        setupBackClick()
        setupRefresh()
        setupRecycler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The return is needed because binding is not yet inflated and member!! below would throw.
        if (member == null) {
            showMessage("参数信息错误")
            finish()
            return
        }

        binding = ListItemBinding.inflate(layoutInflater)
        val holder = ChatInnerVoiceViewModel.ViewModelFactory(member!!, sessionId)
        // The factory supplies the member and sessionId. ViewModelProvider keeps the same view
        // model across configuration changes.
        viewModel = ViewModelProvider(this, holder).get(ChatInnerVoiceViewModel::class.java)

        setContentView(binding.root)
        setupStatusBar(!NightModeManager.isNightMode()) { windowInsets ->
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = windowInsets.getTopInset()
            }
        }

        // This must follow the binding inflation, and the observers must exist before initData
        // starts the first load.
        setupViews()
        observeData()

        initData()
    }

    override fun onResume() {
        super.onResume()
        // Sends an exposure event every time the screen resumes.
        EventTracker.track("expose", "heart_voice", "heart_voice_book")
    }

    private fun loadMore() {
        // The launch is tied to the activity lifecycle, so it is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel?.loadMore()
        }
    }

    private fun setEmptyState(isEmpty: Boolean, error: Throwable? = null) {
        // When the list is empty, the recycler view is hidden and the empty view is shown with
        // only its drawable, without the retry button or the text.
        if (isEmpty) {
            binding.emptyView.isVisible = true
            binding.recyclerView.isVisible = false
            binding.emptyView.setDrawable(2131232122)
            binding.emptyView.retry.isVisible = false
            binding.emptyView.emptyText.isVisible = false
        } else {
            binding.emptyView.isVisible = false
            binding.recyclerView.isVisible = true
        }
    }
}
