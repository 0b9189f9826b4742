package com.garnenix.us.maga.ui.tabs.msg

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.OpSessionPop
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatGoToHomePageHolder
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatListSessionHolder
import com.garnenix.us.maga.ui.tabs.msg.holder.EmptyChatData
import com.garnenix.us.maga.ui.tabs.msg.relation.service.SessionRelationHelper
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import unnamed.BaseFragment
import unnamed.ChatDeleteSessionEvent
import unnamed.ChatMessageSessionEvent
import unnamed.UpdateChatMessageEvent
import unnamed.ConfirmDialog
import unnamed.EmptyViewClickEvent
import unnamed.EventBus
import unnamed.EventDispatcher
import unnamed.EventTracker
import unnamed.FragmentChatBinding
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.Logger3
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.NoMoreData
import unnamed.ReadSessionEvent
import unnamed.SessionDataMerger
import unnamed.SessionTypeChecker
import unnamed.StatusBarUtil

class FragmentChat : BaseFragment(), AuthManager.LoginStateListener, TabMsgFragment.Refreshable {
    private lateinit var binding: FragmentChatBinding
    private lateinit var adapter: FlowAdapter

    private val tag = "VoiceBar_TabMessageFragment_" + hashCode()
    private val pageIndex = 1
    private val refreshing = AtomicBoolean(false)
    private val refreshGeneration = AtomicInteger(0)
    private val emptyData = EmptyChatData()

    companion object FragmentFactory {
        fun createChatFragment(): FragmentChat = FragmentChat()
        fun createPhoneChatFragment(): FragmentPhoneChat = FragmentPhoneChat()
        fun interface SessionActionCallback {
            fun onSessionAction(sessionData: SessionData, targetView: View)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentChatBinding.inflate(layoutInflater)
        val topBar = binding.topBar
        val params = topBar.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = StatusBarUtil.getStatusBarHeight(requireContext())
        topBar.layoutParams = params
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        subscribeEvents()
        AuthManager.addLoginStateListener(this)
        reloadData()
    }

    private fun initViews() {
        initRecyclerView()
        setupScrollListener()
    }

    override fun onLoginStateChanged(logged: Boolean) {
        Logger.info(
            tag,
            "$tag call onLoginStateChange 页面被回调，刷新"
        )
        adapter.itemsClear()
        refreshGeneration.incrementAndGet()
        refreshing.set(false)
        reloadData()
    }

    override fun isAllowRefresh() = false

    override fun onPageVisibleChanged(visible: Boolean) {
        super.onPageVisibleChanged(visible)
        if (visible) {
            updateThemeMode(!NightModeManager.isNightMode()) {}
            if (!adapter.isEmpty()) {
                adapter.notifyDataSetChanged()
                updateEmptyView(adapter.isEmpty())
            }
            reloadData()
            val extMap = HashMap<String, Any>()
            extMap["tab_page"] = "story_tab"
            EventTracker.track("expose", "main", "page_message", extMap)
        }
        Logger3.log(getTag(), "pageObserver visible = $visible")
    }

    override fun reloadData() {
        refreshSessions(false)
    }

    private fun setupScrollListener() {
        binding.chatSessionRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateScreenShowExt()
                }
            }
        })
    }

    private fun loadMoreSessions() {
        lifecycleScope.launch {
            val dataList = ChatSessionMgr.loadMoreSessions()?.let {
                ChatSessionMgr.toSessionDataList(it)
            }
            binding.refreshLayout.finishLoadMore()
            adapter.itemsAppend(dataList)
            if ((dataList?.size ?: 0) < 1000) {
                adapter.itemsAppend(listOf(NoMoreData()))
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }

    private fun initRecyclerView() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadMoreSessions()
        }
        adapter = FlowAdapter.Builder()
            .add(ChatListSessionHolder::class.java)
            .add(NoMoreDataHolder::class.java)
            .add(
                ChatGoToHomePageHolder::class.java
            )
            .putExtra("extent_message_op", MessageOperator(requireContext()))
            .putExtra("KEY_SESSION_DELETE_CALL", SessionActionCallback { item, targetView ->
                showLongClickPop(item, targetView)
            })
            .putExtra("KEY_SESSION_IS_STORY", true)
            .build()
        binding.chatSessionRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.chatSessionRecyclerView.adapter = adapter
    }

    private fun subscribeEvents() {
        EventBus.get().channel("event_read_session_all_message", ReadSessionEvent::class.java)
            .observe(this) {
                val msgEvent = it
                Logger.write(
                    "私信-请求",
                    "ReadSessionAllMessagesEvent session id: ${msgEvent.session.sessionId} 收到更新"
                )
                val sessionData = adapter.list.firstOrNull {
                    it is SessionData && it.sessionId == msgEvent.session.sessionId
                } as? SessionData
                Logger.write(
                    "私信-请求",
                    "ReadSessionAllMessagesEvent session id: ${msgEvent.session.sessionId} 页面中消息红点, 页面中消息找到：$sessionData"
                )
                if (sessionData != null) {
                    sessionData.unreadCount = 0
                    Logger.write(
                        "私信-请求",
                        "ReadSessionAllMessagesEvent session id: ${msgEvent.session.sessionId} 收到更新是一个漂流瓶消息，页面中消息红点:：${sessionData.unreadCount}，进行 flowAdapter.itemUpdate(binding.chatSessionRecyclerView, sessionData)"
                    )
                    adapter.itemUpdate(binding.chatSessionRecyclerView, sessionData)
                }
            }
        EventBus.get().channel(
            "event_insert_chat_message_update_session",
            ChatMessageSessionEvent::class.java
        ).observe(this) {
            val isOnrefreshChatSessionDesireMsgEvent = it
            val thisForm = isOnrefreshChatSessionDesireMsgEvent.session.sessionData
            val lastMsg = thisForm?.lastMsg
            if (
                lastMsg == null ||
                isOnrefreshChatSessionDesireMsgEvent.session.messageId == 0L ||
                !SessionTypeChecker.isSupportedType(isOnrefreshChatSessionDesireMsgEvent.session.type)
            )
                return@observe
            val existingSession =
                adapter.list.firstOrNull { it is SessionData && it.otherUser.id == isOnrefreshChatSessionDesireMsgEvent.session.otherUserId } as? SessionData

            val newSessionData = isOnrefreshChatSessionDesireMsgEvent.session.sessionData
            if (newSessionData != null) {
                val strangerCount = countStrangerSessions()
                val pinnedCount = countPinnedSessions()

                if (existingSession != null) {
                    SessionDataMerger.merge(existingSession, newSessionData)

                    val currentPos = adapter.list.indexOf(existingSession)

                    when {
                        existingSession.otherUser.isOfficialVip() -> {
                            if (currentPos == 0) {
                                adapter.itemUpdate(
                                    binding.chatSessionRecyclerView,
                                    existingSession
                                )
                            } else {
                                adapter.itemRemoved(existingSession)
                                adapter.itemInsert(0, existingSession)
                            }
                        }

                        currentPos != 0 && currentPos != strangerCount && (existingSession.isPinnedTop || currentPos != strangerCount + pinnedCount) -> {
                            adapter.itemRemoved(existingSession)
                            if (existingSession.isPinnedTop) {
                                adapter.itemInsert(strangerCount, existingSession)
                            } else {
                                adapter.itemInsert(strangerCount + pinnedCount, existingSession)
                            }
                        }

                        else -> {
                            adapter.itemUpdate(binding.chatSessionRecyclerView, existingSession)
                        }
                    }
                } else {
                    val notEmptyList = adapter.isEmpty().not()
                    if (newSessionData.isPinnedTop) {
                        adapter.itemInsert(strangerCount, newSessionData)
                    } else {
                        adapter.itemInsert(strangerCount + pinnedCount, newSessionData)
                    }
                    if (notEmptyList) {
                        adapter.itemRemoved(emptyData)
                    } else {
                        adapter.itemsAppend(listOf(emptyData))
                    }
                }
            }
            updateEmptyView(adapter.isEmpty())
        }
        EventBus.get().channel("event_update_chat_message", UpdateChatMessageEvent::class.java).observe(this) {
            val event = it
            val sessionData = event.session.sessionData ?: return@observe
            val newSessionData = adapter.list.firstOrNull {
                it is SessionData && it.sessionId == event.session.sessionId
            } as? SessionData
            if (newSessionData != null) {
                val index = adapter.list.indexOf(newSessionData)
                if (index > -1) {
                    adapter.list[index] = sessionData
                    adapter.itemUpdate(
                        binding.chatSessionRecyclerView,
                        sessionData
                    )
                }
            }
        }
        EventBus.get()
            .channel("event_chat_delete_session", ChatDeleteSessionEvent::class.java).observe(this) {
                val ev = it
                adapter.list.firstOrNull { item ->
                    item is SessionData && item.sessionId == ev.sessionId
                }?.let { sessionData ->
                    adapter.itemRemoved(sessionData as SessionData)
                    if (adapter.list.none { it is SessionData }) {
                        adapter.itemsReset(listOf(emptyData))
                    }
                }
                updateEmptyView(adapter.isEmpty())
            }
    }

    override fun onDestroyView() {
        AuthManager.removeLoginStateListener(this)
        super.onDestroyView()
    }

    private fun refreshSessions(showLoading: Boolean) {
        lifecycleScope.launch {
            if (refreshing.get()) return@launch
            refreshing.set(true)
            val generation = refreshGeneration.get()
            if (showLoading) {
                LoadingDialog.show(requireActivity())
            }
            ChatSessionHelper.getInstance().syncSessions()
            val dataList = ChatSessionMgr.loadSessions()?.let {
                ChatSessionMgr.toSessionDataList(it)
            }
            if (generation != refreshGeneration.get()) return@launch
            if (!dataList.isNullOrEmpty()) {
                val newSessionDatas = ArrayList<Any>()
                newSessionDatas.addAll(dataList)
                moveStrangersToTop(newSessionDatas)
                adapter.itemsReset(newSessionDatas)
                if ((dataList.size ?: 0) < 1000) {
                    if (dataList.size == 1 && dataList[0].otherUser.isOfficialVip()) {
                        adapter.itemsAppend(listOf(emptyData))
                    } else {
                        adapter.itemRemoved(emptyData)
                        adapter.itemsAppend(listOf(NoMoreData()))
                    }
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }
                binding.refreshLayout.postDelayed({
                    calculateScreenShowExt()
                }, 200)
            } else {
                adapter.itemsReset(listOf(emptyData))
            }
            Logger.debug("私信-页面", "switchEmpty call ")
            LoadingDialog.dismiss(requireActivity())
            updateEmptyView(adapter.isEmpty())
            refreshing.set(false)
        }
    }

    private fun moveStrangersToTop(dataList: MutableList<Any>) {
        val officialSessions = dataList.filter {
            it is SessionData && it.otherUser.isOfficialVip()
        }
        if (officialSessions.isNotEmpty()) {
            dataList.removeAll(officialSessions)
            dataList.addAll(0, officialSessions)
        }
    }

    private fun countStrangerSessions(): Int {
        return adapter.list.count {
            it is SessionData && it.otherUser.isOfficialVip()
        }
    }

    private fun countPinnedSessions(): Int {
        return adapter.list.count {
            it is SessionData && it.isPinnedTop
        }
    }

    private fun showLongClickPop(sessionData: SessionData, view: View) {
        val activity = context as AppCompatActivity
        val popup = OpSessionPop(activity, sessionData, onClickTop = {
            makeSessionTopOrCancel(sessionData)
        }) {
            showDeleteSessionDialog(it)
        }
        popup.showAtAnchor(view)
    }

    private fun showDeleteSessionDialog(sessionData: SessionData?) {
        activity ?: return
        val confirmDialog = ConfirmDialog(requireActivity())
        confirmDialog.setup(
            R.drawable.ic_op_dlg_try_again,
            "从角色个人页可继续对话",
            "取消",
            "确认",
            listener = object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {

                    val originalList = adapter.list
                    val sd = sessionData

                    val position = originalList.indexOf(sd!!)

                    Logger.write("消息长按删除", "删除的sid: ${sessionData?.otherUser?.name} pos:$position")
                    adapter.itemRemoved(sessionData)

                    (adapter.list.firstOrNull { l -> l is SessionData && sd != null && l.sessionId == sd.sessionId } as? SessionData)
                        ?.let {
                            val pos = adapter.list.indexOf(it)
                            adapter.itemRemoved(it)
                            Logger.write("消息长按删除", "二次确认删除的sid: ${it.otherUser?.name} pos:$pos")
                        }

                    val transjectList = adapter.list
                    var count = 0
                    transjectList.forEach {
                        if (it is SessionData)
                            count++
                    }

                    if (count == 0) {
                        adapter.itemsReset(listOf(emptyData))
                    }
                    updateEmptyView(adapter.isEmpty())
                    dialog.dismiss()
                    MainScope().launch {
                        ChatSessionHelper.getInstance()
                            .deleteSession(sessionData?.sessionId ?: 0L)
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                    dialog.dismiss()
                }
            })
        confirmDialog.show()
    }

    private fun updateEmptyView(isEmpty: Boolean, e: Throwable? = null) {
        if (isEmpty || YouthRecordMgr.isYouthModeActive()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.setTextError("暂未开启故事")
            binding.chatSessionRecyclerView.visibility = View.INVISIBLE
            binding.emptyView.setThrottleClickListener {
                EventDispatcher.post(EmptyViewClickEvent())
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.chatSessionRecyclerView.visibility = View.VISIBLE
        }
    }

    override fun onAllRead() {
        adapter.list.forEach {
            if (it is SessionData) {
                it.unreadCount = 0
            }
        }
        adapter.notifyDataSetChanged()
        return
    }

    private fun makeSessionTopOrCancel(sessionData: SessionData) {
        lifecycleScope.launch {
            LoadingDialog.showLoading(context)
            val updatedSession = ChatSessionHelper.getInstance()
                .togglePinTop(sessionData)
            LoadingDialog.hideLoading(context)
            if (updatedSession != null) {
                SessionDataMerger.merge(sessionData, updatedSession)
                val targetIndex = if (updatedSession.isPinnedTop) {
                    countStrangerSessions()
                } else {
                    countStrangerSessions() + countPinnedSessions()
                }
                val currentIndex = adapter.list.indexOf(sessionData)
                if (currentIndex != targetIndex) {
                    adapter.list.removeAll { it is SessionData && it.sessionId == sessionData.sessionId }
                    adapter.list.add(targetIndex, sessionData)
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    fun calculateScreenShowExt() {
        if (adapter.isEmpty()) return
        lifecycleScope.launch {
            val layoutManager = binding.chatSessionRecyclerView.layoutManager as LinearLayoutManager
            val visibleSessions = mutableListOf<SessionData>()
            val bufferSize = 20

            val visibleStartIndex = (layoutManager.findFirstVisibleItemPosition() - bufferSize).coerceAtLeast(0)
            val visibleEndIndex = (layoutManager.findLastVisibleItemPosition() + bufferSize).coerceAtMost(adapter.itemCount - 1)

            adapter.list.forEachIndexed { index, item ->
                if (index in visibleStartIndex..visibleEndIndex && item is SessionData) {
                    visibleSessions.add(item)
                }
            }
            SessionRelationHelper.updateSessionRelationList(visibleSessions)

            // Refresh the items around the visible range once the relation data is loaded
            val updateBufferSize = 2

            val updateStart = (layoutManager.findFirstVisibleItemPosition() - updateBufferSize).coerceAtLeast(0)
            val updateEnd = (layoutManager.findLastVisibleItemPosition() + updateBufferSize).coerceAtMost(adapter.itemCount - 1)

            for (i in updateStart..updateEnd) {
                adapter.itemUpdate(binding.chatSessionRecyclerView, adapter.list[i], adapter.list[i])
            }
        }
    }
}
