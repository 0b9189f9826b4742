/*
 * Keeps the chat screen's state for one current mid and sends its server calls through several
 * repositories. Role status, hang-up info, the rewrite card and other UI flags live in LiveData;
 * results are written back on the main thread. Most requests read the sessionId and chatMode
 * fields, so setSessionInfo must run before them. The query-rewrite flow goes
 * start/regenerate/submit, then requestQueryRewrite, then pollQueryRewriteResult, then
 * setRewriteAction, and a task version drops stale replies. onCleared sets a released flag that
 * ends the polling loops.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.api.entity.AiRelationShipRet
import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.member.model.MemberRepository
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatChooseMsgDisableTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatHangUpInfo
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatRoleStatus
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.PengMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SelectInspirationRet
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service.ChatFavorPointRepository
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.service.ChatInspirationRepository
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.lingxidlg.LingXiGetFreeRoundDialog
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteInfo
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteState
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rewrite.QueryRewriteViewState
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.MeldarenChatStream
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.littlejoys.ChatCreateJoysRepository
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesRecord
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import com.garnenix.us.maga.ui.message.chat.server.entry.server.PostStatusBarEditInfo
import com.garnenix.us.maga.ui.message.chat.setting.chatmode.ChatChangeModeDialog
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatReCallMessageRet
import unnamed.ChatMessageChangeEvent
import unnamed.ChatMessageDao
import unnamed.ChatMessageMapper
import unnamed.ChatMessageUpdateEvent
import unnamed.EventDispatcher
import unnamed.InnerVoiceCache
import unnamed.JsonHelper
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.QueryRewriteHelper
import unnamed.ChatSessionDao

/**
 * Each DAO comes from ChatDatabase.getInstance(currentMid), so one instance serves one mid;
 * switching sessions within it only changes sessionId and chatMode.
 */
class ChatMessageViewModel(internal val currentMid: Long) {
    /**
     * Stays 0 until setSessionInfo runs, and most requests below read this field instead of taking
     * a parameter.
     */
    internal var sessionId: Long = 0L
    /**
     * Set only by onCleared and never reset; pollQueryRewriteResult and chatAiRoleStatusLoop check
     * it before each round so they stop after release.
     */
    private var released = false

    /**
     * Holds the latest rewrite coroutine so a new request, a reset or onCleared can cancel it.
     */
    private var queryRewriteJob: Job? = null
    /**
     * loadOlderMessages pages backwards from this record and returns null while it is null or
     * hasMore() is not true.
     */
    internal var lastMessagesRecord: ChatMessagesRecord? = null
    /**
     * Sent with role-status, rewrite and relation requests; 1 is also the fallback mode
     * handleLingxiModeNoRound uses when no role status is loaded.
     */
    internal var chatMode: Int = 1

    private val memberRepository = MemberRepository()
    internal val chatRepository = ChatRepository()
    private val chatSettingRepository = ChatSettingRepository()
    private val inspirationRepository = ChatInspirationRepository()
    private val favorPointRepository = ChatFavorPointRepository()
    internal val createJoysRepository = ChatCreateJoysRepository()

    /**
     * Resolved on first access, so building the view model does not open the database.
     */
    internal val chatMessageDao: ChatMessageDao by lazy {
        ChatDatabase.getInstance(currentMid).chatSessionDao()
    }

    internal val sessionDao: ChatSessionDao by lazy {
        ChatDatabase.getInstance(currentMid).syncStateDao()
    }

    /**
     * Returns the same lazily built instance as chatMessageDao, so both names share one DAO.
     */
    internal val chatMessageDaoOf: ChatMessageDao get() = chatMessageDao

    internal val sessionDaoOf: ChatSessionDao get() = sessionDao

    /**
     * onCleared removes every callback and message queued on this handler.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * updateRoleStatus is the only place in this class that assigns a new value; some setters
     * below change the held object in place, which does not notify observers.
     */
    val roleStatusLiveData = MutableLiveData<ChatRoleStatus?>(null)

    val enabledState = MutableLiveData(true)
    val flagState = MutableLiveData(false)
    val chooseMsgDisableTipLiveData = MutableLiveData<ChatChooseMsgDisableTip?>(null)
    /**
     * clearPendingMsgId sets this back to 0 on the main thread.
     */
    val pendingMsgIdState = MutableLiveData(0L)
    val queryTextState = MutableLiveData("")

    val hangUpInfoLiveData = MutableLiveData<ChatHangUpInfo?>(null)
    val chatMessageLiveData = MutableLiveData<ChatMessageData?>(null)
    /**
     * Holds the saved query, the last request id, the previous successful rewrite and a task
     * version that marks which request is current.
     */
    private val queryRewriteHelper = QueryRewriteHelper()
    private val mutableRewriteState = MutableLiveData(QueryRewriteViewState())
    /**
     * Read-only view of the rewrite card state; only the methods below write the mutable copy.
     */
    val rewriteState: LiveData<QueryRewriteViewState> = mutableRewriteState

    /**
     * Keyed by string; stopMeldarenStreams force-stops every entry and then empties the map.
     */
    var meldarenChatStreams: MutableMap<String, MeldarenChatStream> = mutableMapOf()
        private set

    companion object {
        private var defaultTimeoutMillis = 10 * 1000L
    }

    /**
     * Resetting first cancels any rewrite job for the old session before sessionId and chatMode
     * change under it.
     */
    fun setSessionInfo(sessionId: Long, chatMode: Int) {
        resetRewriteState()
        this.sessionId = sessionId
        this.chatMode = chatMode
    }

    /**
     * Uses the LiveData value setter, so callers must be on the main thread; the coroutine callers
     * switch to Dispatchers.Main first. Hang-up info is copied out so both LiveData stay in step.
     */
    fun updateRoleStatus(roleStatus: ChatRoleStatus) {
        roleStatusLiveData.value = roleStatus
        hangUpInfoLiveData.value = roleStatus.hangUpInfo
    }

    /**
     * A non-null result is published on the main thread and also returned; a null result leaves
     * both LiveData unchanged and is returned as is.
     */
    suspend fun chatAiRoleStatus(otherMid: Long, firstCome: Boolean = false): ChatRoleStatus? {
        val ret = chatRepository.chatAiRoleStatus(otherMid, sessionId, chatMode, firstCome)
        ret?.let {
            withContext(Dispatchers.Main) {
                updateRoleStatus(it)
            }
        }
        return ret
    }

    suspend fun loadRoleStatus(otherMember: Long) = chatAiRoleStatus(otherMember)

    // 重新加载会话（如未成年弹窗取消后）：刷新角色状态
    suspend fun refreshChatSession(otherMid: Long) = chatAiRoleStatus(otherMid)

    /**
     * Same request as refreshChatSession, kept under another name for other callers.
     */
    suspend fun resetChatSession(otherMid: Long) = refreshChatSession(otherMid)

    // 取消重发后不再等待回复：清掉等待中的标记并刷新角色状态
    suspend fun clearPendingMsgId(charMid: Long) {
        withContext(Dispatchers.Main) {
            pendingMsgIdState.value = 0L
        }
        chatAiRoleStatus(charMid)
    }

    // 发送前加载会话的角色状态
    suspend fun loadChatState(otherMid: Long) = chatAiRoleStatus(otherMid)

    // 灵感事件生成结果已读（红点）
    suspend fun requestJoysInspire(charMid: Long, sessionId: Long, inspireEventId: Long): Boolean =
        createJoysRepository.setInspireEventGenerateRead(charMid, sessionId, inspireEventId)

    /**
     * Fire-and-forget: runs on getScope() and swallows any Throwable from the report.
     */
    fun reportClickSeenNewModeFlag() {
        getScope().launch {
            try {
                chatRepository.reportNewChatModeGuideFinish(sessionId)
            } catch (ignored: Throwable) {
            }
        }
    }

    /**
     * Blank queries are ignored. If the card already holds a non-Idle state (loading, success or
     * failure), the card is reopened without a new request. Otherwise the query is saved and a
     * first request goes out with generateFlag 0.
     */
    fun startQueryRewrite(mid: Long, query: String) {
        if (query.isBlank()) {
            return
        }
        val current = currentRewriteState()
        // 已有改写结果时直接展示卡片
        if (current.cardState !is QueryRewriteState.Idle) {
            mutableRewriteState.value = current.copy(
                showButton = false,
                showTip = false,
                showCard = true
            )
            return
        }
        mutableRewriteState.value = current.copy(showTip = false)
        queryRewriteHelper.saveQuery(query)
        requestQueryRewrite(charMid = mid, generateFlag = 0)
    }

    /**
     * Same reset as resetRewriteState, but forces showButton to true so the entry button stays
     * visible; the tip text is kept.
     */
    fun resetRewriteAndCancel() {
        queryRewriteHelper.reset()
        queryRewriteJob?.cancel()
        queryRewriteJob = null
        val currentTip = currentRewriteState().tip
        mutableRewriteState.value = QueryRewriteViewState(
            showButton = true,
            tip = currentTip
        )
    }

    /**
     * Needs both a non-blank query and a query saved by an earlier start; otherwise the card goes
     * straight to Failed without a request.
     */
    fun regenerateQueryRewrite(mid: Long, query: String) {
        if (query.isNotBlank() && queryRewriteHelper.hasQuery()) {
            queryRewriteHelper.updateQuery(query)
            requestQueryRewrite(charMid = mid, generateFlag = 1)
            return
        }
        setRewriteAction(QueryRewriteState.Failed())
    }

    /**
     * Sends the edited query with generateFlag 1; a blank query fails at once.
     */
    fun submitQueryRewrite(mid: Long, query: String) {
        if (query.isBlank()) {
            setRewriteAction(QueryRewriteState.Failed())
            return
        }
        queryRewriteHelper.updateQuery(query)
        requestQueryRewrite(charMid = mid, generateFlag = 1)
    }

    /**
     * Reads the query, previous success and old request id before bumping the task version; the
     * bump makes any reply still in flight fail isCurrentTask. An old id of "" is sent as null.
     */
    private fun requestQueryRewrite(charMid: Long, generateFlag: Int) {
        val query = queryRewriteHelper.getQuery()
        val previousSuccess = queryRewriteHelper.getPreviousSuccess()
        val requestId = queryRewriteHelper.getRequestId()
        val oldRequestId = requestId.takeIf { it.isNotBlank() }
        val taskVersion = queryRewriteHelper.nextTaskVersion()
        queryRewriteJob?.cancel()
        setRewriteAction(QueryRewriteState.Loading)

        // A fresh MainScope per request, not tied to any lifecycle; it is ended only through
        // queryRewriteJob.cancel().
        queryRewriteJob = MainScope().launch {
            val ret = chatRepository.generateQueryRewrite(
                charMid,
                sessionId,
                chatMode,
                query,
                oldRequestId,
                generateFlag
            )
            // Drops the reply when another request, a reset or onCleared has moved the task
            // version on while this call was suspended.
            if (!queryRewriteHelper.isCurrentTask(taskVersion)) {
                return@launch
            }
            // A null reply becomes "", so it takes the same branch as a missing id: the earlier
            // success text is shown again if there is one, otherwise Failed.
            val nextRequestId = ret?.requestId.orEmpty()
            if (nextRequestId.isBlank()) {
                setRewriteAction(
                    if (previousSuccess.isNotBlank()) {
                        QueryRewriteState.Success(previousSuccess)
                    } else {
                        QueryRewriteState.Failed()
                    }
                )
                return@launch
            }
            // Saved so the next regenerate or submit sends it as oldRequestId.
            queryRewriteHelper.saveRequestId(nextRequestId)
            pollQueryRewriteResult(charMid = charMid, requestId = nextRequestId, taskVersion = taskVersion)
        }
    }

    /**
     * Status 0 ends with the rewritten text, 1 waits and asks again, -1 ends with the server's
     * error text, and any other value fails. Example: waitTime null or 0 waits 2 s, waitTime 3
     * waits 3000 ms.
     */
    private suspend fun pollQueryRewriteResult(charMid: Long, requestId: String, taskVersion: Int) {
        while (!released && queryRewriteHelper.isCurrentTask(taskVersion)) {
            val ret = chatRepository.getQueryRewriteGenerateResult(
                charMid,
                sessionId,
                chatMode,
                requestId
            )
            // Checked again after the suspending call, since the task may have been replaced while
            // it ran.
            if (!queryRewriteHelper.isCurrentTask(taskVersion)) {
                return
            }
            // A reply for a different request id is treated as a failure, not skipped.
            if (ret == null || ret.requestId != requestId) {
                setRewriteAction(QueryRewriteState.Failed())
                return
            }
            when (ret.generateStatus) {
                0 -> {
                    val rewrittenContent = ret.rewrittenQuery.orEmpty()
                    if (rewrittenContent.isBlank()) {
                        setRewriteAction(QueryRewriteState.Failed())
                        return
                    }
                    queryRewriteHelper.saveRewrittenQuery(rewrittenContent)
                    setRewriteAction(QueryRewriteState.Success(rewrittenContent))
                    return
                }

                1 -> {
                    val waitingSeconds = ret.waitTime?.takeIf { it > 0L } ?: 2L
                    delay(waitingSeconds * 1000)
                }

                -1 -> {
                    // Falls back to a fixed message when errorToast is null or blank; the toast
                    // itself shows only when errorToast is non-null.
                    val content = ret.errorToast.orEmpty().ifBlank { "消息生成失败" }
                    setRewriteAction(QueryRewriteState.Failed(content))
                    ret.errorToast?.let { showMessage(it) }
                    return
                }

                else -> {
                    setRewriteAction(QueryRewriteState.Failed())
                    return
                }
            }
        }
    }

    /**
     * Shows the card only if the button or the card was visible and no tip phase is active.
     * Example: button shown, card hidden, state Idle, then Loading gives card shown and button
     * hidden. If the card was closed while it held a result, the button stays and only cardState
     * changes.
     */
    private fun setRewriteAction(actionState: QueryRewriteState) {
        val current = currentRewriteState()
        val buttonVisiblePhase = current.showButton || current.showCard
        val shouldShowTip = current.cardState !is QueryRewriteState.Idle && !current.showCard
        val actionVisiblePhase = buttonVisiblePhase && actionState !is QueryRewriteState.Idle && !shouldShowTip
        val buttonVisible = buttonVisiblePhase && !actionVisiblePhase
        mutableRewriteState.value = current.copy(
            cardState = actionState,
            showButton = buttonVisible,
            showTip = current.showTip && buttonVisible,
            showCard = actionVisiblePhase
        )
    }

    /**
     * Falls back to a default view state when the LiveData holds null.
     */
    private fun currentRewriteState(): QueryRewriteViewState {
        return mutableRewriteState.value ?: QueryRewriteViewState()
    }

    /**
     * A null info or one that says not to show the button resets everything. A non-blank tip that
     * differs from the stored one is marked read on the server. The tip shows only while the card
     * is closed, and a blank tip keeps the old text.
     */
    fun showRewriteTip(rewriteInfo: QueryRewriteInfo?) {
        if (rewriteInfo == null || !rewriteInfo.shouldShowButton()) {
            resetRewriteState()
            return
        }
        val current = currentRewriteState()
        val tip = rewriteInfo.tip.orEmpty()
        val tipChanged = tip.isNotBlank() && tip != current.tip
        if (tipChanged) {
            setQueryRewriteTipRead()
        }
        mutableRewriteState.value = current.copy(
            showButton = !current.showCard,
            showTip = !current.showCard && tip.isNotBlank() && (tipChanged || current.showTip),
            tip = tip.ifBlank { current.tip }
        )
    }

    /**
     * Fire-and-forget on getScope(); the result is not used.
     */
    private fun setQueryRewriteTipRead() {
        getScope().launch {
            chatRepository.setQueryRewriteTipRead()
        }
    }

    /**
     * Cancels the job and clears the helper, then rebuilds the view state from defaults, keeping
     * only the tip text so a later showRewriteTip can compare against it.
     */
    fun resetRewriteState() {
        queryRewriteHelper.reset()
        queryRewriteJob?.cancel()
        queryRewriteJob = null
        val currentTip = currentRewriteState().tip
        mutableRewriteState.value = QueryRewriteViewState(
            tip = currentTip
        )
    }

    /**
     * released is set first so both polling loops stop at their next check; streams are stopped
     * and the rewrite state reset before pending handler work is dropped.
     */
    fun onCleared() {
        released = true
        queryRewriteJob?.cancel()
        queryRewriteJob = null
        stopMeldarenStreams()
        resetRewriteState()
        mainHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Iterates the live map and clears it only after every stream has been told to stop.
     */
    fun stopMeldarenStreams() {
        for ((_, stream) in meldarenChatStreams) {
            stream.forceStop()
        }
        meldarenChatStreams.clear()
    }

    /**
     * Waits 3 s before rounds 1 and 2, 1 s before rounds 3 to 5, then 3 s again, so checks come at
     * 3, 6, 7, 8, 9, 12 s and so on. Null replies and replies for another session keep it looping.
     * It stops once a reply for this session is no longer switching chat mode, or on release.
     */
    fun chatAiRoleStatusLoop(roleMid: Long) {
        getScope().launch {
            var loopCount = 0
            var sync = false
            while (!released && !sync) {
                loopCount++
                val loopSleep =
                    if (loopCount in 3..5) 1000L else 3000L
                delay(loopSleep)
                val ret = chatRepository.chatAiRoleStatus(roleMid, sessionId, chatMode)
                ret?.let {
                    if (it.sessionId == sessionId) {
                        withContext(Dispatchers.Main) {
                            updateRoleStatus(it)
                        }
                        sync = !it.isChatModeSwitching()
                    }
                }
            }
        }
    }

    /**
     * Reads up to 1000 rows from the offset on IO and drops rows whose data is null. The Boolean
     * is true when the filtered list still holds at least 1000 rows.
     */
    suspend fun getMessageListBySessionIdAndOffset(
        sessionId: Long,
        offset: Int
    ): Pair<List<ChatMessage>?, Boolean> {
        val list = withContext(Dispatchers.IO) {
            chatMessageDao.getMessageList(sessionId, 1000, offset)
        }?.toMutableList()
        list?.removeAll { it.data == null }
        return Pair(list, (list?.size ?: 0) >= 1000)
    }

    /**
     * An id range of 0 to Long.MAX_VALUE asks for the newest page.
     */
    suspend fun getLatestChatMessages(
        sessionId: Long,
        sessionType: Int,
        otherMid: Long,
        otherMember: Member?
    ): ChatMessagesResponse? {
        return getChatMessagesFromServer(sessionId, sessionType, otherMid, 0L, Long.MAX_VALUE, otherMember)
    }

    // 打开页面时从网络拉最新一页
    suspend fun fetchChatMessages(sessionId: Long, sessionType: Int, otherMid: Long, otherMember: Member?) =
        getLatestChatMessages(sessionId, sessionType, otherMid, otherMember)

    /** Reloads the newest page of the current session's messages from the server into the local store. */
    suspend fun refreshChatMessages(otherMid: Long) = getLatestChatMessages(sessionId, chatMode, otherMid, null)

    // 其他页面（群聊、小手机）拉最新一页的叫法
    suspend fun loadLatestMessages(otherMid: Long) = refreshChatMessages(otherMid)

    /**
     * Goes through refreshChatMessages, which uses the current sessionId, passes chatMode in the
     * sessionType slot and sends no member.
     */
    suspend fun syncChatMessages(otherMid: Long) = refreshChatMessages(otherMid)

    /**
     * Pages backwards: with lastMsgId 500 it asks for ids 0 to 499. It returns null without a
     * request when there is no record or hasMore() is not true.
     */
    suspend fun loadOlderMessages(
        sessionId: Long,
        sessionType: Int,
        otherMid: Long,
        otherMember: Member?
    ): ChatMessagesResponse? {
        val lastRecord = lastMessagesRecord

        if (lastRecord?.hasMore() != true) {
            return null
        }

        return getChatMessagesFromServer(
            sessionId,
            sessionType,
            otherMid,
            0L,
            lastMessagesRecord!!.lastMsgId - 1,
            otherMember
        )
    }

    /**
     * Runs the fetch on the IO dispatcher.
     */
    private suspend fun getChatMessagesFromServer(
        sessionId: Long,
        sessionType: Int,
        otherMid: Long,
        idBegin: Long,
        idEnd: Long,
        otherMember: Member?
    ): ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            fetchChatMessagesFromServer(idBegin, idEnd, sessionId, otherMid, sessionType, otherMember)
        }
    }

    /**
     * Runs on a fresh MainScope, so it keeps going after the activity ends; the activity is passed
     * through to the request.
     */
    fun reSayOneMsg(
        activity: AppCompatActivity,
        member: Member,
        data: ChatMessageData,
        isRetry: Boolean = false,
        problemKeys: List<String>? = null,
        instruction: String? = null
    ) {
        MainScope().launch {
            reSayOneMsgRequest(activity, this@ChatMessageViewModel, member, data, isRetry, problemKeys, instruction)
        }
    }

    // 重说页返回后按选的问题和追问指令重新生成
    fun regenerate(
        context: AppCompatActivity,
        member: Member?,
        data: ChatMessageData,
        problemKeys: List<String>?,
        instruction: String?
    ) = reSayOneMsg(context, member!!, data, problemKeys = problemKeys, instruction = instruction)

    /**
     * Uses the activity's lifecycleScope, so the request is cancelled when the activity is
     * destroyed.
     */
    fun backTraceToMsg(context: AppCompatActivity, member: Member, data: ChatMessageData) {
        context.lifecycleScope.launch {
            backTraceToMsgRequest(context, this@ChatMessageViewModel, member, data)
        }
    }

    /**
     * Fire-and-forget on getScope().
     */
    fun readAllMessageBySessionId(sessionId: Long) {
        getScope().launch {
            readAllMessageRequest(this@ChatMessageViewModel, sessionId)
        }
    }

    /**
     * The server hides the message first; the local hide runs on IO only when the server reports
     * success. sessionType defaults to 1.
     */
    suspend fun hideMessage(msgId: Long, sessionId: Long, sessionType: Int = 1): Boolean {
        val ok = chatRepository.hideMessage(sessionId, sessionType, msgId)
        if (ok) {
            withContext(Dispatchers.IO) {
                hideMessageBlock(msgId)
            }
        }
        return ok
    }

    /**
     * The inner call has three arguments, so it resolves to a different function from this
     * two-argument member. The reply is wrapped in a Ref.ObjectRef for it. Returns whether the
     * server sent a reply.
     */
    suspend fun reCallOneChatMsg(chatMid: Long, msgId: Long): Boolean {
        val ret = chatRepository.reCallGeneratingMsg(chatMid, sessionId, msgId)
        if (ret != null) {
            withContext(Dispatchers.IO) {
                reCallOneChatMsg(this@ChatMessageViewModel, Ref.ObjectRef<ChatReCallMessageRet>().apply { element = ret }, chatMid)
            }
        }
        return ret != null
    }

    /**
     * Stops quietly when the config is null or the activity is finishing or destroyed after the
     * request. The free-round popup takes priority over the mode-change dialog. A null member
     * sends mid and roleId 0, and a missing role status sends mode 1.
     */
    fun handleLingxiModeNoRound(
        code: Int,
        activity: ChatMessageActivity,
        reoMember: Member?
    ) {
        MainScope().launch {
            val lingxiModeNoRoundQA = chatRepository.getLingxiModeNoRoundConfig(sessionId, code) ?: return@launch
            if (activity.isDestroyed || activity.isFinishing) {
                return@launch
            }
            //判断用户是否符合领取免费灵曦的条件，若符合，弹窗
            if (lingxiModeNoRoundQA.shouldShowGetFreePop()) {
                val dialog = LingXiGetFreeRoundDialog(activity)
                dialog.bindPopup(lingxiModeNoRoundQA.lingxiFreeQADlg!!, LingxiPopupListener(activity, lingxiModeNoRoundQA))
                dialog.show()
            } else if (lingxiModeNoRoundQA.shouldShowReSelectChatMode()) {
                val dialog = ChatChangeModeDialog(activity)
                dialog.setup(
                    mid = reoMember?.id ?: 0L,
                    roleId = reoMember?.aiRoleId ?: 0L,
                    sessionId = sessionId,
                    chatMode = roleStatusLiveData.value?.chatMode ?: 1,
                    analyzeData = roleStatusLiveData.value?.archiveData?.sessionExtData?.analyzeData,
                    tokenBack = lingxiModeNoRoundQA.tokenData,
                    listener = LingxiModeNoRoundStatusCallback(this@ChatMessageViewModel, activity, reoMember)
                )
                dialog.show()
            }
        }
    }

    /**
     * Runs on a fresh MainScope and passes only the activity and member on; type is not forwarded.
     */
    fun handleGoToSigInGetMoney(
        type: Int,
        activity: AppCompatActivity,
        targetMember: Member?
    ) {
        MainScope().launch {
            handleGoToSigInGetMoneyBlock(activity, targetMember)
        }
    }

    /**
     * Unlike handleGoToSigInGetMoney, this uses the activity's lifecycleScope, so it is cancelled
     * when the activity is destroyed.
     */
    fun handleGoToFirstRechargeDouble(
        type: Int,
        activity: AppCompatActivity,
        targetMember: Member?
    ) {
        activity.lifecycleScope.launch {
            handleGoToFirstRechargeDoubleBlock(activity, targetMember)
        }
    }

    /**
     * Returns the repository's result as is; no local state is touched here.
     */
    suspend fun finishInspireEvent(
        charMid: Long,
        sessionId: Long,
        inspireEventId: Long
    ): Boolean {
        return createJoysRepository.clearInspireEvent(charMid, sessionId, inspireEventId)
    }

    /**
     * Passes the current sessionId field and endType on; onSuccess is handed to the flow to call.
     */
    fun endInspireEvent(
        context: AppCompatActivity,
        member: Member,
        inspireEventId: Long,
        endType: Int,
        onSuccess: () -> Unit
    ) {
        context.lifecycleScope.launch {
            endInspireEventFlow(context, member, sessionId, endType, onSuccess)
        }
    }

    /**
     * Sends the current re-say index and sub-message id from the message's audio-text content, or
     * -1 and 0 when there is no re-say history.
     */
    suspend fun getChatMsgExtraEditInfo(targetMember: Member, chatMsg: ChatMessageData): PostStatusBarEditInfo? {
        val origin = chatMsg.parseAudioTextContent()
        val curIndex = origin?.reSayHistory?.curIndex ?: -1
        val curSubId = chatMsg.parseAudioTextContent()?.reSayHistory?.curSubReSayMsg?.msgId ?: 0L
        val ret = chatRepository.getChatMsgExtraEditInfo(
            targetMember.id,
            chatMsg.sessionId,
            chatMsg.sessionTypeThrough,
            chatMsg.msgId,
            curIndex,
            curSubId
        )
        return ret?.postStatusBarEditInfo
    }

    /**
     * Only results that pass isValid() are cached under whisperId, so getInnerVoiceFromCache
     * returns null for invalid or never-loaded whispers. A null member sends mid 0.
     */
    suspend fun getLingXiWhisper(
        targetMember: Member?,
        whisperId: Long
    ): InnerVoiceShowDataInMsgRet? {
        val ret = chatSettingRepository.getLingXiWhisper(targetMember?.id ?: 0L, sessionId, whisperId)
        if (ret != null && ret.isValid()) {
            InnerVoiceCache.put(whisperId, ret)
        }
        return ret
    }

    /**
     * Not cached, unlike getLingXiWhisper; a null member sends mid 0.
     */
    suspend fun getInnerVoiceData(
        targetMember: Member?,
        whisperId: Long
    ): InnerVoiceData? {
        return chatSettingRepository.getWhisper(targetMember?.id ?: 0L, sessionId, whisperId)
    }

    fun getInnerVoiceFromCache(whisperId: Long): InnerVoiceShowDataInMsgRet? {
        return InnerVoiceCache.get(whisperId)
    }

    /**
     * On success the flag is changed inside the current status object in place; no new LiveData
     * value is set.
     */
    suspend fun setHeartVoiceEmojiEnable(
        targetMember: Member,
        enable: Boolean
    ): Boolean {
        val ret = chatSettingRepository.setHeartVoiceEmojiEnable(targetMember.id, sessionId, enable)
        if (ret) {
            val current = roleStatusLiveData.value
            current?.heartVoiceEmojiStatus?.enable = enable
        }
        return ret
    }

    /**
     * Every return path dismisses the loading dialog. It returns false when the reply has no
     * message or when mapping or the local update throws. After success it clears the disabled tip
     * through postValue, then refreshes role status.
     */
    suspend fun chooseOneMessage(
        activity: AppCompatActivity,
        targetMember: Member,
        chatMessage: ChatMessageData,
        contentId: Long
    ): Boolean {
        LoadingDialog.show(activity)
        val ret = chatRepository.chooseOneMsg(targetMember.id, chatMessage.sessionId, chatMessage.msgId, contentId)
        if (ret?.message == null) {
            LoadingDialog.dismiss(activity)
            return false
        }
        try {
            val serverMessage = ret.message!!
            val message = ChatMessageMapper.fromServer(serverMessage)
            val messageData = message.data!!
            EventDispatcher.post(ChatMessageChangeEvent(chatMessage, messageData))
            withContext(Dispatchers.IO) {
                chooseOneMsgUpdate(chatMessage, this@ChatMessageViewModel, message)
            }
        } catch (error: Throwable) {
            LoadingDialog.dismiss(activity)
            error.printStackTrace()
            return false
        }
        try {
            chooseMsgDisableTipLiveData.postValue(null)
            chatAiRoleStatus(targetMember.id)
            LoadingDialog.dismiss(activity)
            return true
        } catch (error: Throwable) {
            LoadingDialog.dismiss(activity)
            error.printStackTrace()
            return false
        }
    }

    /**
     * Fire-and-forget on getScope().
     */
    fun switchReSayMsg(
        member: Member,
        chatMessage: ChatMessageData,
        reSayIndex: Int
    ) {
        getScope().launch {
            switchReSayMsgRequest(chatMessage, reSayIndex, this@ChatMessageViewModel, member)
        }
    }

    /**
     * An index outside reSayList throws and is swallowed, so nothing is sent. A missing selected
     * message sends msgId 0. The local update of the other messages runs only after the server
     * call returns and cannot break the outer try.
     */
    private suspend fun switchReSayMsgRequest(
        data: ChatMessageData,
        newIndex: Int,
        model: ChatMessageViewModel,
        member: Member
    ) {
        try {
            val audioTextContent = data.parseAudioTextContent()
            val newSelectMsg = audioTextContent?.reSayHistory?.reSayList?.get(newIndex)

            chatRepository.switchReSayIndex(
                member.id,
                this@ChatMessageViewModel.sessionId,
                data.msgId,
                newSelectMsg?.msgId ?: 0,
                newIndex
            )
            runCatching {
                ChatSessionHelper.instance.updateOtherReSayMessageSelectIndex(data)
            }
        } catch (_: Throwable) {

        }

    }

    /**
     * Polls at most 10 more times while the first reply says it is generating. Each wait uses the
     * first reply's waitingTime, at least 1 s, so waitingTime 0 waits 1 s per round. A reply still
     * generating after 10 rounds is forced to status -1.
     */
    suspend fun chatInspirationLoop(
        roleMid: Long
    ): InspirationData? {
        var ret = inspirationRepository.getInspirationLoop(roleMid, sessionId)
        val startTime = System.currentTimeMillis()
        Logger.log("灵感回复", "getInspirationStart ----> ret 生成中 ${ret?.isGenerating()}")
        if (ret != null && ret.isGenerating()) {
            val initial = ret
            for (i in 0 until 10) {
                // 等待时间，单位是s
                delay(initial.waitingTime.coerceAtLeast(1) * 1000L)
                ret = inspirationRepository.getInspirationLoop(roleMid, sessionId)
                Logger.log("灵感回复", "getInspirationLoop  第几次:$i  ----> ret 生成中 ${initial.isGenerating()}")
                if (ret == null) {
                    Logger.log("灵感回复", "getInspirationLoop  第几次:$i  ----> ret 异常为空")
                    break
                }
                Logger.log("灵感回复", "getInspirationLoop  第几次:$i  ----> ret 结果 ${initial.generatingStatus}")
                if (!ret.isGenerating()) {
                    break
                }
            }
            if (ret != null && ret.isGenerating()) {
                Logger.log("灵感回复", "getInspirationLoop  ----> ret 结果 10次失败后兜底")
                ret.generatingStatus = -1
            }
        }
        //接口耗时小于200ms时，多等待500ms
        val duration = System.currentTimeMillis() - startTime
        // A result that is not OK and took under 200 ms gets an extra 500 ms wait before it is
        // returned.
        if (ret?.isOK() != true && duration < 200) {
            delay(500)
        }
        return ret
    }

    /**
     * Retries once after 2 s when the first reply is null. When the final reply carries
     * chatTokenConfig, it is applied on the main thread before being returned.
     */
    suspend fun selectOneInspiration(
        roleMid: Long,
        inspirationItem: InspirationItem
    ): SelectInspirationRet? {
        return withContext(Dispatchers.IO) {
            var ret = inspirationRepository.selectOneInspiration(roleMid, sessionId, inspirationItem)
            if (ret == null) {
                delay(2000)
                ret = inspirationRepository.selectOneInspiration(roleMid, sessionId, inspirationItem)
            }
            if (ret?.chatTokenConfig != null) {
                withContext(Dispatchers.Main) {
                    applyInspirationTokenData(this@ChatMessageViewModel, ret)
                }
            }
            ret
        }
    }

    /**
     * One request with the extra flag set to true, and no retry.
     */
    suspend fun selectOneInspirationOnce(
        roleMid: Long,
        inspirationItem: InspirationItem
    ): SelectInspirationRet? {
        return withContext(Dispatchers.IO) {
            inspirationRepository.selectOneInspiration(roleMid, sessionId, inspirationItem, true)
        }
    }

    /**
     * Uses the current sessionId and chatMode fields.
     */
    suspend fun getAiRelationShip(roleMid: Long): AiRelationShipRet? {
        return chatSettingRepository.getShowRelationUpgradeDlg(roleMid, sessionId, chatMode)
    }

    /**
     * Falls back to the passed member when the fetch returns no member or throws.
     */
    suspend fun reloadMember(targetMember: Member) = try {
        val ret = memberRepository.fetchMember(targetMember.id)
        ret?.member ?: targetMember
    } catch (error: Throwable) {
        targetMember
    }

    /**
     * The repository result is not checked; the flag is changed in the current status object in
     * place and true is returned.
     */
    suspend fun setPengEnable(targetMember: Member?, enable: Int): Boolean {
        chatSettingRepository.setPengEnable(targetMember?.id ?: 0L, sessionId, enable)
        val statusBean = roleStatusLiveData.value
        statusBean?.pengEable?.enable = enable
        return true
    }

    /**
     * A PengMsg without data sends id 0. A non-null reply also deletes the matching local message
     * on IO.
     */
    suspend fun setPengStatus(
        targetMember: Member?,
        pengMsg: PengMsg,
        status: Int
    ): Boolean {
        val ret = chatSettingRepository.setPengStatus(
            targetMember?.id ?: 0L,
            sessionId,
            pengMsg.data?.id ?: 0L,
            status
        )
        if (ret != null) {
            withContext(Dispatchers.IO) {
                deletePengMessage(ret)
            }
        }
        return ret != null
    }

    /**
     * Uses the current sessionId field; the repository result is returned as is.
     */
    suspend fun sendPengMessage(otherMid: Long, pengParam: String) = chatRepository.triggerPengGreeting(otherMid, sessionId, pengParam)

    /**
     * Fails unless the reply is valid and its session id matches the one passed. isClear is set
     * before the reply is handed to the local update on IO.
     */
    suspend fun clearChatCompletely(chatMid: Long, sessionId: Long): Boolean {
        val ret = chatRepository.clearChatArchiveSession(chatMid, sessionId)
        if (ret == null || !ret.isValid() || ret.sessionFromServer!!.sessionId != sessionId) {
            return false
        }
        ret.isClear = true

        withContext(Dispatchers.IO) {
            clearChatCompletelyUpdate(sessionId, chatMid, Ref.ObjectRef<ChatArchiveChangeRet?>().apply { element = ret })
        }
        return true
    }

    /**
     * Returns -1 when the server gives no reply; otherwise it applies the local update on IO and
     * returns the server's status.
     */
    suspend fun chatEndCardClick(msg: ChatMessageData, otherMid: Long, historyId: Long, chatByStoryConfirm: Boolean): Int? {
        val ret = chatRepository.chatEndCardClick(otherMid, sessionId, msg.msgId, historyId, chatByStoryConfirm) ?: return -1
        withContext(Dispatchers.IO) {
            chatEndCardClickUpdate(msg, ret, this@ChatMessageViewModel)
        }
        return ret.status
    }

    /**
     * The JSON round trip makes a separate copy, so the old status object is not changed and
     * observers get a new instance.
     */
    fun updateRoleRelation(relation: AiRoleRelation) {
        val status = roleStatusLiveData.value ?: return
        val newStatusCopy = JsonHelper.fromJson(JsonHelper.toJson(status), ChatRoleStatus::class.java)
        newStatusCopy.relationInfo = relation
        updateRoleStatus(newStatusCopy)
    }

    /**
     * Same call as modifyMsg with no postContent.
     */
    suspend fun updateChatMessage(
        activity: AppCompatActivity,
        targetMember: Member,
        modifyData: ChatMessageData,
        editText: String?,
        editPreStateText: String?,
        editOsText: String?,
        modifyWhere: Int
    ) = modifyMsg(activity, targetMember, modifyData, editText, editPreStateText, editOsText, modifyWhere)

    /**
     * Sends the current re-say index and sub-message id, or -1 and 0 without history, while a
     * loading message shows. A reply without content dismisses the dialog and returns false.
     * Otherwise it writes the content into modifyData, posts an update event when other stored
     * messages changed, and shows a success toast.
     */
    suspend fun modifyMsg(
        activity: AppCompatActivity,
        targetMember: Member,
        modifyData: ChatMessageData,
        editText: String?,
        editPreStateText: String?,
        editOsText: String?,
        modifyWhere: Int,
        postContent: String? = null,
    ): Boolean {
        val origin = modifyData.parseAudioTextContent()
        val curIndex = origin?.reSayHistory?.curIndex ?: -1
        val curSubId = modifyData.parseAudioTextContent()?.reSayHistory?.curSubReSayMsg?.msgId ?: 0L
        LoadingDialog.showMessage(activity, "修改注入记忆中...", true)
        val ret = chatRepository.editOneMsg(
            targetMember.id,
            modifyData.sessionId,
            modifyData.sessionTypeThrough,
            modifyData.msgId,
            curIndex,
            curSubId,
            editText,
            editPreStateText,
            editOsText,
            modifyWhere,
            postContent
        )
        val content = ret?.message?.content ?: return false.also {
            LoadingDialog.dismiss(activity)
        }
        try {
            modifyData.content = ret.message?.content
            ChatSessionHelper.getInstance().updateOtherMessageContent(modifyData, content)?.let {
                EventDispatcher.post(ChatMessageUpdateEvent(it))
            }
            showMessage("修改成功")
            LoadingDialog.dismiss(activity)
            return true
        } catch (error: Throwable) {
            LoadingDialog.dismiss(activity)
            error.printStackTrace()
            return false
        }
    }
}
