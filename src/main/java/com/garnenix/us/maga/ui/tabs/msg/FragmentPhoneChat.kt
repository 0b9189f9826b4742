/*
 * Shows the user's one-to-one and group chat sessions in a RecyclerView backed by a FlowAdapter,
 * keeping pinned sessions in a block at the top. Full refreshes query ChatSessionMgr, remove
 * duplicates and reset the adapter; load-more appends further results, and LiveDataBus events
 * insert, move, update or remove single rows in place. A long press opens a popup that pins,
 * unpins or deletes a session. All paths share adapter.list, swap in one placeholder item when no
 * SessionData is left, and call switchEmpty afterwards. onCreateView must create the binding
 * before onViewCreated builds the adapter, which in turn must exist before observers and the login
 * listener can fire.
 */
package com.garnenix.us.maga.ui.tabs.msg

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener

import com.garnenix.us.maga.R
import com.garnenix.us.maga.config.GlobalCaculateConfigCenter
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.member.holder.NoMoreDataHolder
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseGroupChatGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.OpSessionPop
import com.garnenix.us.maga.ui.message.chat.group.creategroup.AddGroupActivity
import com.garnenix.us.maga.ui.message.model.MessageOperator
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatGoToHomePageHolder
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatGroupListSessionHolder
import com.garnenix.us.maga.ui.tabs.msg.holder.ChatPhoneListSessionHolder
import com.garnenix.us.maga.ui.tabs.msg.holder.EmptyChatData
import com.garnenix.us.maga.ui.tabs.msg.relation.service.SessionRelationHelper

import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

import unnamed.BaseFragment
import unnamed.ChatEventTracker
import unnamed.ConfirmDialog
import unnamed.Logger2
import unnamed.Logger3
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.EventTracker
import unnamed.ChatMessageSessionEvent
import unnamed.NoMoreData
import unnamed.StatusBarUtil
import unnamed.TypeFlags
import unnamed.FragmentPhoneChatBinding
import unnamed.UpdateChatMessageEvent
import unnamed.DeleteSessionEvent
import unnamed.SessionLockListEvent
import unnamed.SessionDataMerger
import unnamed.LiveDataBus
import unnamed.LoadingDialog
import unnamed.EmptyViewClickEvent
import unnamed.EventDispatcher

/**
 * 单聊/群聊会话列表页
 */
class FragmentPhoneChat : BaseFragment(), AuthManager.LoginStateListener, TabMsgFragment.Refreshable {

    /**
     * The instance hash code is added to the tag so log lines from different fragment instances
     * can be told apart.
     */
    private val logTag: String = "VoiceBar_ChatPhoneFragment_" + this.hashCode()

    private val stateCode = 1

    //是否正在刷新
    private val refreshing = AtomicBoolean(false)

    //刷新代次，登录状态变化时递增
    private val refreshGeneration = AtomicInteger(0)

    /**
     * Assigned in setupRecyclerView; every event observer and the login callback read it, so they
     * are registered only after initViews has run.
     */
    private lateinit var adapter: FlowAdapter
    /**
     * Assigned in onCreateView, before any other method that touches views.
     */
    private lateinit var binding: FragmentPhoneChatBinding

    //列表为空时显示的占位数据
    private val emptyPlaceholder = EmptyChatData()

    /**
     * Held so onDestroyView and the next showGroupChatGuide call can remove a guide that is still
     * on screen.
     */
    private var guideView: UseGroupChatGuideView? = null


    /**
     * Order matters: initViews builds the adapter before the observers and the login listener are
     * added, because both of them use it at once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        registerEventObservers()
        AuthManager.instance.addLoginStateListener(this)
        reloadData()
    }


    /**
     * Rows from the old account are dropped first. The generation bump makes any refresh still in
     * flight discard its result. Clearing the refreshing flag lets the reloadData below start at
     * once rather than being turned away by the guard in refreshSessions.
     */
    override fun onLoginStateChanged(isLogin: Boolean) {
        Logger2.info(logTag, "$logTag call onLoginStateChange 页面被回调，刷新")
        adapter.itemsClear()
        refreshGeneration.incrementAndGet()
        refreshing.set(false)
        reloadData()

    }

    override fun allowsDetach(): Boolean {
        return false
    }

    /**
     * Each time the page becomes visible it sets the status bar style, redraws rows already
     * loaded, reloads from ChatSessionMgr, records an exposure event and may show the group chat
     * guide.
     */
    override fun pageObserver(visible: Boolean) {
        super.pageObserver(visible)
        if (visible) {
            // Passes true for day mode, so the status bar style follows the night mode setting.
            applyStatusBarStyle(!NightModeManager.isNightMode()) {

            }

            if (!adapter.isEmpty()) {
                adapter.notifyDataSetChanged()
                switchEmpty(adapter.isEmpty())
            }
            reloadData()

            val map = HashMap<String, String>()
            map["tab_page"] = "wechat_tab"
            EventTracker.track("expose", "main", "page_message", map)

            showGroupChatGuide()
        }
        Logger3.info(logTag, "pageObserver visible = $visible")

    }

    /**
     * Works in two passes over a window around the visible rows. Relation data is refreshed for
     * SessionData within 20 rows of the visible range, then rows within 2 rows of it are rebound.
     * Example: with rows 3 to 10 visible and 50 items, relations cover 0..30 and rebinding covers
     * 1..12. Both ranges are clamped to 0 and itemCount - 1.
     */
    fun calculateScreenShowExt() {
        if (adapter.isEmpty()) return
        this.lifecycleScope.launch {
            // 获取可见项范围
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            var firstVisible =
                (layoutManager.findFirstVisibleItemPosition() - 20).coerceAtLeast(0)
            var lastVisible =
                (layoutManager.findLastVisibleItemPosition() + 20).coerceAtMost(adapter.itemCount - 1)
            val visibleList = mutableListOf<SessionData>()
            adapter.list.forEachIndexed { index, any ->
                if (firstVisible <= index && index <= lastVisible) {
                    if (any is SessionData) visibleList.add(any)
                }

            }
            // This call is made from lifecycleScope, so it is cancelled when the fragment's
            // lifecycle ends.
            SessionRelationHelper.updateSessionRelationList(visibleList)

            firstVisible =
                (layoutManager.findFirstVisibleItemPosition() - 2).coerceAtLeast(0)
            lastVisible =
                (layoutManager.findLastVisibleItemPosition() + 2).coerceAtMost(adapter.itemCount - 1)
            // Each row is passed as both the old and the new item, so the row is redrawn in place
            // with no change to the list.
            for (i in firstVisible..lastVisible) {
                adapter.itemUpdate(binding.recyclerView, adapter.list[i],adapter.list[i])
            }
        }
    }

    /**
     * Counts pinned sessions, which is also the index where the first unpinned session belongs,
     * because pinned sessions sit in a block at the start.
     */
    private fun countPinnedSessions(): Int {
        return adapter.list.count { it is SessionData && it.isPinnedTop() }
    }

    /**
     * Asks for confirmation first. On confirm the row is removed from the list at once, and the
     * server delete is launched afterwards.
     */
    private fun deleteSession(data: SessionData) {
        if (activity == null) return
        val builder = ConfirmDialog(
            requireActivity()
        )
        builder.setup(
            imageRes = R.drawable.icon_role_delete2,
            message = "从角色个人页可继续对话",
            extraText = "取消",
            positiveText = "确认",
            listener = object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {
                    val originList = adapter.list
                    val pos: Int = originList.indexOf(data)
                    Logger2.warn("消息长按删除", "删除的sid: ${data.otherUser?.name} pos:${pos}")
                    // Removal is by the object itself; the lookup below then catches a second
                    // entry that has the same sessionId but is a different object.
                    adapter.itemRemoved(data)

                    val data2 = adapter.list.firstOrNull {
                        it is SessionData && it.sessionId == data.sessionId
                    } as? SessionData
                    if (data2 != null) {
                        //上面的adapter没被删除，直接删掉
                        val pos2 = adapter.list.indexOf(data2)
                        adapter.itemRemoved(data2)
                        Logger2.warn(
                            "消息长按删除",
                            "二次确认删除的sid: ${data2.otherUser?.name} pos:${pos2}"
                        )
                    }
                    // 检查数据是否为空，reset占位数据
                    val singleChatCount = adapter.list.count { it is SessionData }
                    if (singleChatCount == 0) {

                        // When no SessionData remains, the list is replaced by the single
                        // placeholder, matching what refreshSessions does when a query comes back
                        // empty.
                        adapter.itemsReset(listOf(emptyPlaceholder))
                    }
                    switchEmpty(adapter.isEmpty())
                    dialog.dismiss()
                    //同步到后台
                    MainScope().launch {
                        ChatSessionHelper.getInstance()
                            .deleteSession(data.sessionId)
                    }


                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                    dialog.dismiss()
                }

            }
        )
        builder.show()

    }

    /**
     * Always reloads without the loading dialog.
     */
    override fun reloadData() {
        refreshSessions(false)
    }

    private fun initClick() {
        // The throttled listener ignores taps while logged out and opens the group creation
        // screen.
        binding.addGroup.setThrottleClickListener {
            if (!AuthManager.instance.isLoggedIn()) return@setThrottleClickListener
            context?.let { context ->
                val intent = Intent(context, AddGroupActivity::class.java)
                // FLAG_ACTIVITY_NEW_TASK is needed only when the context is not an Activity, since
                // starting an activity from a non-Activity context requires it.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivityForResult(intent, -1, null)
            }
        }


        // Visible rows are refreshed only once scrolling stops, rather than on every scroll frame.
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculateScreenShowExt()
                }

            }
        })

    }


    /**
     * Pull-to-refresh stays off. Load-more starts off and is turned on only by refreshSessions
     * when a query returns 1000 or more sessions.
     */
    private fun setupRecyclerView() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnLoadMoreListener {
            loadMoreSessions()
        }

        adapter = FlowAdapter.Builder()
            .add(NoMoreDataHolder::class.java)
            .add(ChatGoToHomePageHolder::class.java)
            .add(ChatPhoneListSessionHolder::class.java)
            .add(ChatGroupListSessionHolder::class.java)
            .extra(
                "extent_message_op",
                MessageOperator(this@FragmentPhoneChat.requireContext())
            )
            .extra("KEY_SESSION_DELETE_CALL",
                object : FragmentChat.FragmentFactory.SessionActionCallback {
                    override fun onSessionAction(
                        sessionData: SessionData,
                        targetView: View
                    ) {
                        showLongClickPop(sessionData, targetView)
                    }
                })
            .build()

        // SessionData rows have no fixed holder; SessionHolderDispatcher chooses one for each
        // item.
        adapter.addDispatcher(
            SessionData::class.java,
            SessionHolderDispatcher()
        )


        binding.recyclerView.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(
            requireContext()
        )
        binding.recyclerView.adapter = adapter
    }

    private fun registerEventObservers() {
        // Handles a message insert only for message types that pass isType256 or isType512, and
        // only when the event's session has a last message. It finds the row by the other user's
        // id. A known session is merged and moved; an unknown one is inserted and replaces the
        // placeholder.
        LiveDataBus.get()
            .with("event_insert_chat_message_update_session", ChatMessageSessionEvent::class.java)
            .observe(this,
                Observer {
                    val event = it
                    val sessionData = event.message.session ?: return@Observer
                    if (sessionData.lastMsg == null) return@Observer
                    if (TypeFlags.Companion.isType256(event.message.msgType) ||
                        TypeFlags.Companion.isType512(event.message.msgType)
                    ) {
                        // 查找是否已有与同一对方用户的会话
                        val existingSession = adapter.list.firstOrNull {
                            it is SessionData && it.otherUser.id == event.message.otherUserId
                        } as? SessionData

                        val sessionData = event.message.session
                        if (sessionData != null) {
                            if (existingSession != null) {
                                // The merge writes into the object already in the list, so the row
                                // keeps its identity and only its position may change.
                                SessionDataMerger.merge(
                                    existingSession,
                                    sessionData
                                )
                                // Example: with [P1, P2, A, B], where P1 and P2 are pinned, a
                                // message for A finds index 2, which equals the pinned count, so
                                // the row only redraws. A message for B finds index 3, so B is
                                // removed and inserted at index 2, giving [P1, P2, B, A].
                                val index = adapter.list.indexOf(existingSession)
                                // 如果顶部或者置顶的处理，不用移动
                                if (index == 0 ||
                                    (!sessionData.isPinnedTop() && index == countPinnedSessions())
                                ) {
                                    adapter.notifyDataSetChanged()
                                } else {
                                    // 更新位置
                                    adapter.itemRemoved(existingSession)
                                    if (existingSession.isPinnedTop()) {
                                        adapter.itemInsert(
                                            0,
                                            existingSession
                                        )
                                    } else {
                                        // countPinnedSessions runs after the removal above, so the
                                        // row being moved is not counted in the index.
                                        adapter.itemInsert(
                                            countPinnedSessions(),
                                            existingSession
                                        )
                                    }

                                }
                            } else {
                                if (sessionData.isPinnedTop()) {
                                    adapter.itemInsert(0, sessionData)
                                } else {
                                    adapter.itemInsert(countPinnedSessions(), sessionData)
                                }
                                // The placeholder is removed after the insert, so the list is
                                // never left with no items in between.
                                adapter.itemRemoved(emptyPlaceholder)
                            }
                        }

                        switchEmpty(adapter.isEmpty())

                    }


                }
            )

        // Swaps in the event's session object at the row with a matching sessionId. An unknown
        // sessionId is ignored, so this observer never adds rows.
        LiveDataBus.get()
            .with("event_update_chat_message", UpdateChatMessageEvent::class.java)
            .observe(this,
                Observer {
                    val event = it
                    val sessionData = event.message.session ?: return@Observer
                    val existingSession = adapter.list.firstOrNull {
                        it is SessionData && it.sessionId == event.message.sessionId
                    } as? SessionData
                    if (existingSession != null) {
                        val index = adapter.list.indexOf(existingSession)
                        if (index > -1) {
                            adapter.list[index] = sessionData
                            adapter.itemUpdate(binding.recyclerView, sessionData)
                        }
                    }

                }
            )


        // Removes the row named by a delete event sent from elsewhere, and falls back to the
        // placeholder when no SessionData remains.
        LiveDataBus.get()
            .with("event_chat_delete_session", DeleteSessionEvent::class.java)
            .observe(this,
                Observer {
                    val event = it
                    val removeData = adapter.list.find {
                        it is SessionData && it.sessionId == event.sessionId
                    }
                    if (removeData != null) {
                        adapter.itemRemoved(removeData)
                        if (adapter.list.none { it is SessionData }) {
                            adapter.itemsReset(listOf(emptyPlaceholder))
                        }
                    }
                    switchEmpty(adapter.isEmpty())

                }
            )

        // Removes every listed session in one go. It returns early without calling switchEmpty
        // when none of the ids are present in the list.
        LiveDataBus.get()
            .with("event_chat_wechat_session_lock_list", SessionLockListEvent::class.java)
            .observe(this,
                Observer {
                    val event = it
                    if (event.sessionIds.isNotEmpty()) {
                        // Matches are collected first and removed afterwards, so adapter.list is
                        // not changed while it is being iterated.
                        val removeDataList = mutableListOf<Any>()
                        adapter.list.forEach { item ->
                            if (item is SessionData) {
                                if (event.sessionIds.contains(item.sessionId)) {
                                    removeDataList.add(item)
                                }
                            }
                        }
                        if (removeDataList.isEmpty()) {
                            return@Observer
                        }
                        removeDataList.forEach { lockItem ->
                            adapter.itemRemoved(lockItem)
                        }
                        // 检查数据是否为空，reset占位数据
                        val singleChatCount = adapter.list.count { it is SessionData }
                        if (singleChatCount == 0) {

                            adapter.itemsReset(listOf(emptyPlaceholder))
                        }

                        switchEmpty(adapter.isEmpty())

                    }


                }
            )


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Sets the top bar's top margin to the status bar height so the bar starts below the
        // status bar.
        binding = FragmentPhoneChatBinding.inflate(layoutInflater)
        //顶部栏留出状态栏高度的边距
        val view = binding.topBar
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = StatusBarUtil.getStatusBarHeight(requireContext())
        view.layoutParams = layoutParams
        return binding.root
    }

    fun initViews() {
        setupRecyclerView()
        initClick()
    }


    /**
     * Fetches the next batch of sessions, removes duplicates and appends them. Example: a batch of
     * 400 is below 1000, so a NoMoreData footer is added and load-more is switched off. A null
     * result counts as 0 and does the same.
     */
    private fun loadMoreSessions() {
        this@FragmentPhoneChat.lifecycleScope.launch {
            val latestVoiceSessions = ChatSessionMgr.queryMoreSessions()
            val latestWechatSessions = if (latestVoiceSessions != null) {
                ChatSessionMgr.distinctNormalSessions(latestVoiceSessions)
            } else {
                null
            }
            // The load-more indicator is stopped before the append, so it also stops when the
            // query returns null.
            binding.refreshLayout.finishLoadMore()
            adapter.itemsAppend(latestWechatSessions)
            if (latestWechatSessions?.size ?: 0 < 1000) {
                adapter.itemsAppend(listOf(NoMoreData()))
                binding.refreshLayout.setEnableLoadMore(false)
            }
        }
    }


    /**
     * Toggles pinning on the server while a loading dialog is shown, merges the result into the
     * existing row and moves that row to the edge of the pinned block. Nothing changes if the call
     * returns null.
     */
    private fun makeSessionTopOrCancel(sessionData: SessionData) {
        this@FragmentPhoneChat.lifecycleScope.launch {
            LoadingDialog.showLoading(context)
            val newData =
                ChatSessionHelper
                    .getInstance()
                    .togglePinTop(sessionData)

            LoadingDialog.hideLoading(context)
            if (newData != null) {
                SessionDataMerger.merge(sessionData, newData)
                val newPosition = if (newData.isPinnedTop()) {
                    getTopOffset()
                } else {
                    // Computed after the merge, so a session that has just been unpinned is no
                    // longer counted. Example: [X, P1, P2, A] with X unpinned gives position 2; X
                    // is removed and added at 2, giving [P1, P2, X, A].
                    getTopOffset() + countPinnedSessions()
                }
                if (adapter.list.indexOf(sessionData) != newPosition) {
                    // Every entry with this sessionId is removed, not just this object, so a
                    // duplicate entry cannot stay in the list after the move.
                    adapter.list.removeAll { it is SessionData && it.sessionId == sessionData.sessionId }
                    adapter.list.add(newPosition, sessionData)
                }
                // The list was changed directly rather than through the adapter's item methods, so
                // a full redraw is needed.
                adapter.notifyDataSetChanged()
            }
        }

    }

    private fun getTopOffset() = 0

    /**
     * Undoes what onViewCreated and showGroupChatGuide set up: it removes any guide still showing
     * and unregisters the login listener.
     */
    override fun onDestroyView() {
        guideView?.removeSelf()
        guideView = null
        AuthManager.instance.removeLoginStateListener(this)
        super.onDestroyView()
    }


    /**
     * Replaces the whole list with a fresh query result, or with the placeholder when the result
     * is null or empty.
     */
    private fun refreshSessions(showLoading: Boolean) {
        lifecycleScope.launch {
            // Only one refresh runs at a time: a call that arrives while one is in flight returns
            // without querying. The check and the set happen before the first suspension on the
            // main thread, so two launches cannot both pass. The flag is cleared at the end of the
            // block, or by a login change, which also makes the older refresh discard its result.
            if (refreshing.get()) return@launch
            refreshing.set(true)
            val generation = refreshGeneration.get()
            if (showLoading) {
                LoadingDialog.showLoadingDialog(requireActivity())
            }
            val sessionsRes = ChatSessionMgr.querySessions()
            val sessions = if (sessionsRes != null) {
                ChatSessionMgr.distinctNormalSessions(sessionsRes)
            } else {
                null
            }
            // A login change during the query makes the result stale. Returning here leaves the
            // flag as onLoginStateChanged set it.
            if (generation != refreshGeneration.get()) return@launch
            if (sessions.isNullOrEmpty()) {
                adapter.itemsReset(listOf(emptyPlaceholder))
            } else {
                val shallowCopy = mutableListOf<SessionData>().apply {

                    addAll(sessions)
                }
                adapter.itemsReset(shallowCopy)
                // Example: 1200 sessions turn load-more on; 300 sessions add the NoMoreData footer
                // and turn it off.
                if (sessions?.size ?: 0 < 1000) {
                    adapter.itemsAppend(listOf(NoMoreData()))
                    binding.refreshLayout.setEnableLoadMore(false)
                } else {
                    binding.refreshLayout.setEnableLoadMore(true)
                }


                //延迟200ms再刷新可见范围内的数据
                binding.refreshLayout.postDelayed({
                    calculateScreenShowExt()
                }, 200)
            }


            Logger2.debug("私信-页面", "switchEmpty call ")

            LoadingDialog.hideLoadingDialog(requireActivity())
            switchEmpty(adapter.isEmpty())
            refreshing.set(false)
        }


    }

    /**
     * Shows the group chat guide above the add-group button only when the user is logged in, the
     * config allows it, the host is an AppCompatActivity and the binding exists. Any earlier guide
     * is removed first, and the new one fades out after 3000 ms.
     */
    private fun showGroupChatGuide() {
        if (!AuthManager.instance.isLoggedIn()) return
        if (!GlobalCaculateConfigCenter.shouldShowGroupChatGuidance()) return

        val activity = activity as? AppCompatActivity ?: return
        if (!::binding.isInitialized) return
        guideView?.removeSelf()
        val guideView =
            UseGroupChatGuideView(
                requireContext()
            )
        ChatEventTracker.trackGroupChatGuideExpose()
        val text = GlobalCaculateConfigCenter.getGuideTip()
        guideView.showAbove(
            activity, text, binding.addGroup
        )
        guideView.postDelayed({
            guideView.fadeOut()
        }, 3000)
        // Only the newest guide is kept, so onDestroyView can remove it if it is still attached.
        this.guideView = guideView

    }


    /**
     * Group sessions go to ChatGroupListSessionHolder; all other sessions go to
     * ChatPhoneListSessionHolder.
     */
    class SessionHolderDispatcher : FlowAdapter.Dispatcher<SessionData>() {
        override fun dispatch(data: SessionData): Class<out FlowHolder<*>> {
            return if (data.isGroupType()
            ) ChatGroupListSessionHolder::class.java else ChatPhoneListSessionHolder::class.java
        }
    }

    /**
     * The context is cast directly to AppCompatActivity. Pin and delete actions from the popup
     * call back into this fragment.
     */
    private fun showLongClickPop(sessionData: SessionData, targetView: View) {
        val anchorActivity = context as AppCompatActivity
        val pop = OpSessionPop(
            anchorActivity,
            sessionData,
            onClickTop = { makeSessionTopOrCancel(sessionData) },
            onClickRemove = { deleteSession(it) }
        )
        pop.showAtAnchor(targetView)
    }


    /**
     * Youth mode forces the empty view even when rows exist. In that case the list is made
     * INVISIBLE, not GONE, so it keeps its layout, and a tap on the empty view posts
     * EmptyViewClickEvent.
     */
    fun switchEmpty(isEmpty: Boolean, e: Throwable? = null) {
        if (isEmpty || YouthRecordMgr.isYouthModeActive()) {
            binding.emptyView.visibility = View.VISIBLE
            binding.emptyView.setTextError("暂未开启角色聊天")
            binding.recyclerView.visibility = View.INVISIBLE
            binding.emptyView.setThrottleClickListener {
                EventDispatcher.post(EmptyViewClickEvent())
            }
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE

        }
    }

    /**
     * Sets unreadCount to zero on every loaded SessionData, then redraws all rows so the badges
     * update.
     */
    override fun onAllRead() {
        adapter.list?.forEach {
            if (it is SessionData) {
                it.unreadCount = 0
            }
        }

        adapter.notifyDataSetChanged()
    }
}
