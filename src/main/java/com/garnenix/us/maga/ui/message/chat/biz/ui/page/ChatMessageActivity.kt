/*
 * Runs the one-to-one chat screen with an AI character. onCreate reads the other member and the
 * session from the intent, builds the view model and the list adapter, and hands shared page
 * values to the row holders under the companion's extend keys. It then wires the input, the
 * panels, the drawer and the rewrite card, and loads the first page. A send goes through
 * processMessage, which locks input until the stored reply arrives as a ChatMessageEvent.
 * Meanwhile a streamed placeholder bubble from startChatStream shows the reply and is removed when
 * that event comes. EventBus handlers, registered in onCreate and unregistered in onDestroy, keep
 * the list in step with deletions, updates, back-traces, archive switches and background changes.
 * timestamp carries the session id everywhere, including the adapter's chatGroup value.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.bumptech.glide.Glide
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.AiRelationShipRet
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation.RelationDispatcher
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.MeldarenChatStream
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightjoy.ChatEndInspireEventDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatArchiveChangedEvent
import unnamed.ChatBackTraceEvent
import unnamed.ChatBgChangedEvent
import unnamed.ChatMessageChangeEvent
import unnamed.ChatMessageDeleteEvent
import unnamed.ChatMessageEvent
import unnamed.ChatMessageUpdateEvent
import unnamed.ChatThemeStore
import unnamed.ChatRelationDlgEvent
import unnamed.InspirationSelectEvent
import unnamed.NightModeManager
import unnamed.toChatMessage
import unnamed.ActivityChatMessageBinding
import unnamed.BaseActivity
import unnamed.ChatMessageHolders
import unnamed.SingleVoiceProxy
import unnamed.Under18DialogListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.Ref

/**
 * 单聊页面：和一个 AI 角色聊天。页面从 [openChatPage] 拉起，intent 带 "__intent_data"（对方
 * Member）和 "__intent_session"（SessionInfo）。列表的 holder 通过 adapter 的 extend 取共享值，
 * 键名见 companion。
 */
class ChatMessageActivity : BaseActivity() {

    lateinit var binding: ActivityChatMessageBinding
    lateinit var viewModel: ChatMessageViewModel
    lateinit var adapter: FlowAdapter

    /**
     * The chat partner from the intent. While it is null, loadMessages returns at once and the
     * archive, relation and background-theme paths either skip their work or fall back to the
     * session id.
     */
    var otherMember: Member? = null

    // 会话 id（sessionId）
    var timestamp: Long = 0L
    /**
     * Stays 1 when the intent carries no SessionInfo; it is passed to the view model and to the
     * rows under chatLabel.
     */
    var sessionType: Int = 1

    var rewriteGuideView: UseLeftReWriteGuideView? = null
    /**
     * Set once by showUnderAgeDialog and never cleared here, so the role-status observer opens the
     * under-age dialog at most once per page.
     */
    var under18Dialog: Under18AuthDlg? = null

    // 当前正在进行的发送任务，发送结束前不再发起新的发送
    var chatSessionRef: Job? = null
    private var firstLoad: Job? = null
    /**
     * False from processMessage until enableInputRunnable runs on the stored reply; while it is
     * false, onSendClick refuses with a toast.
     */
    val inputEnabled = AtomicBoolean(true)

    val voiceProxy = SingleVoiceProxy()
    /**
     * Handed to the rows under chatOrigin and created false; the page itself does not change it.
     */
    private val audioAutoPlay = AtomicBoolean(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMessageBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing extra, or one of another type, leaves otherMember null because of the safe
        // cast.
        otherMember = MemberExtraLookup(this, "__intent_data", null).invoke() as? Member
        val session = SessionInfoExtraLookup(this, "__intent_session", null).invoke() as? SessionInfo
        // Without a SessionInfo the page runs with session id 0 and session type 1.
        timestamp = session?.sessionId ?: 0L
        sessionType = session?.sessionType ?: 1

        viewModel = ChatMessageViewModel(MagaUsage.memberId)
        viewModel.setSessionInfo(timestamp, sessionType)

        // ChatMessageData rows are routed to their holder by the default resolver from
        // ChatMessageHolders.
        adapter = ChatMessageHolders.registerDefaultHolders(FlowAdapter.Builder().with(this)).build().also {
            it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createDefaultResolver())
        }
        // Holders read these values by key. chatGroup is set again when an archive switch changes
        // the session, and chatRole is added later by showChatBg.
        adapter.extend(chatStyle, otherMember)
        adapter.extend(chatFlag, viewModel)
        adapter.extend(chatLabel, sessionType)
        adapter.extend(chatGroup, timestamp)
        adapter.extend(chatSource, false)
        adapter.extend(chatTheme, binding.messageList)
        adapter.extend(chatTag, voiceProxy)
        adapter.extend(chatOrigin, audioAutoPlay)
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter
        // Only pull-down is active: it pulls older messages into the top of the list. Load-more at
        // the bottom is off.
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setOnRefreshListener { lifecycleScope.launch { loadOlderMessages() } }

        binding.chatTitle.text = otherMember?.name ?: ""
        binding.chatTitle.setOnClickListener { MemberShowClickHandler(this).invoke(it) }
        binding.chatBack.setOnClickListener { finish() }
        binding.chatMore.setOnClickListener { binding.drawerLayout.openDrawer(binding.rightMenu) }
        binding.rightJoyDismissOverlay.setOnClickListener { it.visibility = View.GONE }
        binding.rightJoyEndEntry.onEndEventClick = {
            ChatEndInspireEventDialog.show(this, otherMember?.name, RightJoyEndEntryInspireCallback(this), RightJoyEndEntryDismissCallback(this))
        }
        binding.sendBtn.setOnClickListener { onSendClick() }
        binding.plusBtn.setOnClickListener {
            // The plus button toggles the operation panel between visible and gone.
            binding.opPanel.visibility = if (binding.opPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
        binding.opPanel.setOtherMember(otherMember)
        binding.opPanel.setSessionId(timestamp)
        // The little joys page opened from the panel shows the generated event: it is read, its red dot goes.
        binding.opPanel.setClickItemCall {
            // Both values must be present. The inspire event id comes from the role status the
            // view model currently holds.
            val member = otherMember
            val inspireEventId = viewModel.roleStatusLiveData.value?.inspireGenerateStatus?.inspireEventId
            if (member != null && inspireEventId != null) {
                lifecycleScope.launch { refreshInspireRedDot(member, inspireEventId) }
            }
        }
        binding.inspirationView.bind(this, timestamp, viewModel)
        binding.inspirationView.setOtherMember(otherMember)
        // The guide is dismissed first. The rewrite is then asked for the current input text, with
        // member id 0 when there is no member.
        binding.reWriteBtn.setOnClickListener {
            dismissGuideView()
            viewModel.startQueryRewrite(otherMember?.id ?: 0L, binding.inputEditText.text?.toString().orEmpty())
        }
        // The right menu is bound only when there is a member; the two callbacks are set either
        // way.
        otherMember?.let { binding.rightMenu.bind(it, timestamp, viewModel) }
        binding.rightMenu.clickOpenSettingBgCallBack = RightMenuDismisser(this)
        // After a complete delete the list is rebuilt through loadMessages.
        binding.rightMenu.deleteCompletelyCallBack = { isDelete -> if (isDelete) lifecycleScope.launch { loadMessages() } }
        binding.drawerLayout.addDrawerListener(object : androidx.drawerlayout.widget.DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                binding.rightMenu.onDrawerOpened()
                // Opening the drawer also lets the right menu refresh and hides the keyboard.
                DrawerOpenedKeyboardHider(this@ChatMessageActivity).invoke(true)
            }
        })
        // Every new status re-applies the input state, the plus red dot, the panel status, the
        // background (when the status has a bgConfig) and the rewrite tip.
        viewModel.roleStatusLiveData.observe(this) { status ->
            switchInputStatus()
            binding.plusRedDot.visibility = if (status?.shouldShowRedDot() == true) View.VISIBLE else View.GONE
            binding.opPanel.updateStatus(status)
            status?.bgConfig?.let { showChatBg(it) }
            viewModel.showRewriteTip(status?.queryRewriteInfo)
            if (status?.shouldShowUngerAgeDlg() == true && under18Dialog == null) {
                showUnderAgeDialog()
            }
        }
        // Each rewrite state sets the button and the card visibility, and then renders the rest of
        // the rewrite UI in a coroutine.
        viewModel.rewriteState.observe(this) { state ->
            binding.reWriteBtn.visibility = if (state.showButton) View.VISIBLE else View.GONE
            binding.queryRewriteView.visibility = if (state.showCard) View.VISIBLE else View.GONE
            binding.queryRewriteView.showState(state.cardState, state.showCard)
            lifecycleScope.launch { renderQueryRewriteUi(state) }
        }
        // The rewrite card: closed, asked again for the text in the input, or its result taken into the input.
        binding.queryRewriteView.onCloseClick = { viewModel.resetRewriteAndCancel() }
        binding.queryRewriteView.onRetryClick = {
            viewModel.regenerateQueryRewrite(otherMember?.id ?: 0L, binding.inputEditText.text?.toString().orEmpty())
        }
        // Regenerate runs the same request as retry, again with the current input text.
        binding.queryRewriteView.onRegenerateClick = binding.queryRewriteView.onRetryClick
        // The rewritten text replaces the input, the cursor is placed after its last character,
        // and the rewrite state is reset.
        binding.queryRewriteView.onUseResultClick = { rewritten ->
            binding.inputEditText.setText(rewritten)
            binding.inputEditText.setSelection(rewritten.length)
            viewModel.resetRewriteAndCancel()
        }
        EventBus.getDefault().register(this)
        // the reasons the report and feedback sheets of the message menu list
        FeedBackHelper.updateFeedBackReasonList()
        FeedBackHelper.updateReportReasonList()

        // Kept so that processMessage can wait for the list's first reset. The order is: load,
        // mark the session read, refresh the role status, then show any pending relationship
        // upgrade.
        firstLoad = lifecycleScope.launch {
            loadMessages()
            // 打开会话即已读：本地未读清零，并告诉服务端（/chat/read）
            viewModel.readAllMessageBySessionId(timestamp)
            EventRoleStatusRefresher(this@ChatMessageActivity).refreshRoleStatus()
            // 关系升级：离开时升级的关系在打开页面时展示
            otherMember?.let { other -> viewModel.getAiRelationShip(other.id)?.let { InitDataRelationShipApplier(this@ChatMessageActivity).invoke(it) } }
        }
    }

    /**
     * A message the long connection stored for this session (ChatSessionHelper.saveOtherMessageBlock): the
     * streamed bubble of the reply gives way to it and input unlocks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageEvent(event: ChatMessageEvent) {
        val message = event.chatMessage
        // Messages of other sessions are ignored, including the old session's messages after an
        // archive switch has changed timestamp.
        if (message.sessionId != timestamp) {
            return
        }
        // A role-status message changes the role's status, not the list.
        if (RoleStatusMsgTaker(viewModel, lifecycleScope).invoke(message)) {
            return
        }
        // A message dropped from the chat (the reply a re-say replaces, a recalled one: ReSayOneMsgDelete and
        // ReCallOneChatMsg post it unflagged) leaves its row; a stored one comes flagged.
        if (!event.isSelf) {
            // Every row that MessageIdMatcher pairs with the message is removed, and then any time
            // rows left without a message after them.
            adapter.list.filter { MessageIdMatcher(it).invoke(message) }.forEach { adapter.itemRemoved(it) }
            removeLoneTimeRows()
            return
        }
        // A stored message whose row is already in the list is not added a second time.
        if (adapter.list.any { MessageIdMatcher(it).invoke(message) }) {
            return
        }
        // The streams are stopped and every streaming placeholder row is dropped. Only then is the
        // stored message converted and appended, input unlocked and the list scrolled down.
        viewModel.stopMeldarenStreams()
        adapter.list.filter { it is ChatMessageData && it.isisBizOutStreamMsg() }.forEach { adapter.itemRemoved(it) }
        adapter.itemsAppend(ChatSessionHelper.convertToUIMsgList(mutableListOf(message)))
        enableInputRunnable()
        scrollToBottom()
        // The inspiration panel refreshes against the id of the newly shown message.
        binding.inspirationView.refreshDataByShow(message.msgId)
    }

    /** A hidden message (a closed review-reject tip) leaves its row. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageDeleteEvent(event: ChatMessageDeleteEvent) {
        // Removes every row that MessageIdMatcher pairs with the hidden message, whatever session
        // is current.
        adapter.list.filter { MessageIdMatcher(it).invoke(event.chatMessage) }.forEach { adapter.itemRemoved(it) }
    }

    /** The chat was traced back: the rows from the first dropped message on go, the dropped say goes back into the input. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatBackTraceEvent(event: ChatBackTraceEvent) {
        if (event.sessionId != timestamp) return
        // Message ids are compared as ordered values. For example, deleteMsgId 105 removes the
        // rows with ids 105, 106 and 110 and keeps 104.
        adapter.list.filter { it is ChatMessageData && it.msgId >= event.deleteMsgId }.forEach { adapter.itemRemoved(it) }
        removeLoneTimeRows()
        // An empty say leaves the input as it is.
        if (event.textInput.isNotEmpty()) {
            binding.inputEditText.setText(event.textInput)
        }
    }

    // A time row (a Long) that no message follows any more goes with the messages removed after it.
    private fun removeLoneTimeRows() {
        // Indices are collected first, highest first, so each removal leaves the lower indices in
        // place. For example, [Long, msgA, Long, Long] removes index 3 (nothing follows it) and
        // index 2 (a Long follows it), and keeps index 0.
        adapter.list.indices.reversed().filter { adapter.list[it] is Long && adapter.list.getOrNull(it + 1) !is ChatMessageData }
            .forEach { adapter.itemRemoved(it) }
    }

    /** A message of this session changed in place (modified, relation picked): its row shows it again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageUpdateEvent(event: ChatMessageUpdateEvent) {
        // The row is replaced at the same position. Only the ChatMessageData items of the
        // conversion are inserted, so any time row the conversion makes is left out.
        val index = adapter.list.indexOfFirst { MessageIdMatcher(it).invoke(event.chatMessage) }
        if (event.chatMessage.sessionId != timestamp || index < 0) return
        adapter.itemRemoved(index)
        adapter.itemsRangeInsert(index, ChatSessionHelper.convertToUIMsgList(mutableListOf(event.chatMessage)).filterIsInstance<ChatMessageData>())
    }

    /** A choose-one message became the chosen reply: its row shows the reply. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageChangeEvent(event: ChatMessageChangeEvent) {
        // Nothing happens when the event carries no new data or when no row has the message's id.
        val index = adapter.list.indexOfFirst { it is ChatMessageData && it.msgId == event.chatMessage?.msgId }
        val data = event.messageData ?: return
        if (index < 0) return
        adapter.itemRemoved(index)
        adapter.itemInsert(index, data)
    }

    // A suggested reply taken in the inspiration panel goes into the input.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInspirationSelectEvent(event: InspirationSelectEvent) {
        // Replies picked for other sessions are ignored.
        if (event.sessionId == timestamp) {
            binding.inputEditText.setText(event.item.content)
        }
    }

    /**
     * An archive of this character was made or switched to (ChatCreateArchiveActivity, ChatArchiveListActivity):
     * the page goes on in the archive's session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatArchiveChangedEvent(event: ChatArchiveChangedEvent) {
        // The event is ignored without a member, without a server session id, for another
        // character, or when the archive's session is already current. Otherwise every holder of
        // the session id is moved to the new one before the list reloads.
        val other = otherMember ?: return
        val sessionId = event.chatArchiveData?.sessionFromServer?.sessionId ?: return
        if (event.otherMid != other.id || sessionId == timestamp) return
        timestamp = sessionId
        viewModel.setSessionInfo(timestamp, sessionType)
        adapter.extend(chatGroup, timestamp)
        binding.opPanel.setSessionId(timestamp)
        binding.inspirationView.bind(this, timestamp, viewModel)
        binding.rightMenu.bind(other, timestamp, viewModel)
        // firstLoad is replaced so that a send waits for this reload. Here the role status is
        // refreshed before the session is marked read.
        firstLoad = lifecycleScope.launch {
            loadMessages()
            EventRoleStatusRefresher(this@ChatMessageActivity).refreshRoleStatus()
            viewModel.readAllMessageBySessionId(timestamp)
        }
    }

    // The long connection's relation notice: the page asks for this session's upgrade and shows it.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatRelationDlgEvent(event: ChatRelationDlgEvent) {
        val other = otherMember ?: return
        lifecycleScope.launch {
            // The upgrade is fetched for this member and, when there is one, shown by
            // InitEventRelationShipApplier.
            viewModel.getAiRelationShip(other.id)?.let { InitEventRelationShipApplier(this@ChatMessageActivity).invoke(it) }
        }
    }

    // The background set for this session (ActivityChatBgSetting) shows at once.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatBgChangedEvent(event: ChatBgChangedEvent) {
        // Backgrounds set for other sessions are ignored.
        if (event.sessionId == timestamp) showChatBg(event.card)
    }

    // The session's background card behind the list, its night picture in night mode (a pure-mode card has none);
    // the rows take the card's mode and text shadow through the theme key they read (chatRole).
    private fun showChatBg(card: ChatBgCard) {
        // The theme key is the member id as text, for example 42 gives "42"; without a member the
        // session id is used instead.
        val theme = (otherMember?.id ?: timestamp).toString()
        ChatThemeStore.setUiPureMode(theme, card.type)
        // Empty shadow strings are stored as null.
        ChatThemeStore.setShadowColors(theme, card.bgShadow?.ifEmpty { null }, card.bgShadowNight?.ifEmpty { null })
        adapter.extend(chatRole, theme)
        // A full rebind lets every visible row read the new theme key and mode.
        adapter.notifyDataSetChanged()
        // In night mode the night cover URL is loaded, otherwise the day one.
        Glide.with(this).load(if (NightModeManager.instance.isNightMode()) card.coverUrlNight else card.coverUrl).into(binding.chatBg)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        voiceProxy.stopPlayback()
        voiceProxy.reset()
        // The check is needed because the lateinit view model is set only partway through
        // onCreate. Streams are stopped and pending main-handler posts are cleared.
        if (::viewModel.isInitialized) {
            viewModel.stopMeldarenStreams()
            viewModel.mainHandler.removeCallbacksAndMessages(null)
        }
    }

    // 先从服务器同步最新一页，再读本地库里这个会话的消息
    private suspend fun loadMessages() {
        // Without a member nothing is fetched and the list is left as it is.
        otherMember ?: return
        ChatMessagesFetcher(Ref.ObjectRef(), this).fetch()
        // Offset 0 reads the first local page. The .first of the returned pair may be null, which
        // gives an empty list, and the adapter's list is replaced rather than appended to.
        val list = viewModel.getMessageListBySessionIdAndOffset(timestamp, 0).first.orEmpty()
        adapter.itemsReset(ChatSessionHelper.convertToUIMsgList(list.toMutableList()))
        scrollToBottom()
    }

    // 下拉：从服务器拉更早的一页，界面里已有的不再加
    private suspend fun loadOlderMessages() {
        // Member id 0 is used when there is no member.
        val older = viewModel.loadOlderMessages(timestamp, sessionType, otherMember?.id ?: 0L, otherMember)
        // Messages that LoadMoreMessageMatcher finds already in the list are dropped, so a page
        // that overlaps the loaded rows adds only the new ones at the top.
        val fresh = older?.messages.orEmpty().map { it.toChatMessage() }
            .filterNot { loaded -> adapter.list.any { LoadMoreMessageMatcher(it).invoke(loaded) } }
        if (fresh.isNotEmpty()) {
            adapter.itemsRangeInsert(0, ChatSessionHelper.convertToUIMsgList(fresh.toMutableList()))
        }
        // The pull-down spinner is finished whether or not anything was added.
        binding.refreshLayout.finishRefresh()
    }

    private fun onSendClick() {
        // The text is trimmed, so input made only of whitespace sends nothing.
        val text = binding.inputEditText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty()) {
            return
        }
        if (!inputEnabled.get()) {
            showMessage("对方正在回复，请稍候")
            return
        }
        // Without a cached member, a Member carrying only the signed-in id is used.
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        binding.inputEditText.setText("")
        processMessage(ChatMessageData.createSendMsg(self, text))
    }

    /**
     * Puts the message at the end of the list (a resend is already there) and sends it with the
     * last AI message of the list.
     */
    fun processMessage(data: ChatMessageData) {
        // The lock is set before the coroutine starts, so a second tap in the meantime is refused
        // by onSendClick.
        inputEnabled.set(false)
        chatSessionRef = lifecycleScope.launch {
            // The first page's reset would drop a bubble appended while it loads.
            firstLoad?.join()
            // The bubble is appended only if it is not already in the list.
            if (!adapter.list.contains(data)) {
                adapter.itemsAppend(listOf(data))
            }
            scrollToBottom()
            val lastAiMsg = Ref.ObjectRef<ChatMessageData?>()
            // This is the last AI say in the list after the append, or null when the page has
            // none; it is sent along with the new say.
            lastAiMsg.element = adapter.list.lastOrNull { it is ChatMessageData && it.isAnotherSay } as? ChatMessageData
            prepareSendSession()
            sendTextMessageFlow(data, lastAiMsg)
        }
    }

    // 重发一条发送失败的消息（气泡上的重发）
    fun sendTextMessage(data: ChatMessageData) {
        // The new send message keeps the failed message's user and content and carries the failed
        // data as resendData.
        processMessage(ChatMessageData.createSendMsg(data.sendUser, data.content, resendData = data))
    }

    // 角色状态要求时展示一次未成年人弹窗，取消后刷新角色状态
    private fun showUnderAgeDialog() {
        val dialog = Under18AuthDlg(this)
        under18Dialog = dialog
        dialog.setFrom("chat")
        dialog.setDialogListener(object : Under18DialogListener {
            override fun onCancel(dialog: DialogInterface) {
                // underAgeDlg is cleared on the current status before the status is refreshed.
                viewModel.roleStatusLiveData.value?.underAgeDlg = null
                lifecycleScope.launch { UnderAgeCancelRoleRefresher(this@ChatMessageActivity).refreshRoleStatus() }
            }
        })
        dialog.show()
    }

    // The reply is there: input unlocks, and so do the re-say switches (enabledState, which a re-say closes).
    fun enableInputRunnable() {
        inputEnabled.set(true)
        viewModel.enabledState.value = true
    }

    suspend fun refreshAfterSend(scope: CoroutineScope) {
        // Fetches the role status again for the current member; nothing happens without a member.
        otherMember?.let { viewModel.chatAiRoleStatus(it.id) }
    }

    // A say refused while the chat mode switches: the status says so, and is asked again until the switch is done.
    suspend fun handleCode20090() {
        otherMember?.let {
            viewModel.chatAiRoleStatus(it.id)
            viewModel.chatAiRoleStatusLoop(it.id)
        }
    }

    fun onMessageInserted(data: ChatMessageData?) {
        scrollToBottom()
    }

    // 等发送结果落到列表后再开始流式输出
    suspend fun awaitSession() {
        // The post runs the scroll after the list has laid out the rows just added.
        binding.messageList.post { scrollToBottom() }
    }

    /**
     * Shows a placeholder bubble for the reply and fills it from the stream of [requestId]. Input
     * is enabled again once the reply itself arrives (onChatMessageEvent).
     */
    fun startChatStream(requestId: String) {
        // The placeholder is appended only when the first output arrives, so no empty bubble shows
        // before that. Each later output posts a redraw of that row, and the stream is stored in
        // meldarenChatStreams under its request id before the request starts.
        val stream = MeldarenChatStream(timestamp, requestId, this)
        val sender = otherMember ?: Member()
        val placeholder = ChatMessageData.createOutStreamMsg(sender, stream.outStream)
        stream.firstReceiveCallback = {
            adapter.itemsAppend(listOf(placeholder))
            scrollToBottom()
        }
        stream.outputCallback = {
            binding.messageList.post { adapter.itemUpdate(binding.messageList, placeholder) }
        }
        viewModel.meldarenChatStreams[requestId] = stream
        stream.requestWanxaingStream()
    }

    fun resetInputView() {
        binding.inputEditText.isEnabled = true
        binding.opPanel.visibility = View.GONE
    }

    fun switchInputStatus() {
        // With no status yet the role counts as available.
        val available = viewModel.roleStatusLiveData.value?.roleAvailable ?: true
        binding.inputEditText.isEnabled = available
        binding.sendBtn.isEnabled = available
        // The send listener is replaced on every status. The under-age case is checked before mode
        // switching, and only when neither applies does the button send.
        if (viewModel.roleStatusLiveData.value?.shouldShowUngerAgeDlg() == true) {
            // an under-age account cannot chat with the character
            binding.sendBtn.setOnClickListener { SwitchInputStatusMinorToast(it) }
        } else if (viewModel.roleStatusLiveData.value?.isChatModeSwitching == true) {
            binding.sendBtn.setOnClickListener { ChatModeSwitchingClickListener.invoke(it) }
        } else {
            binding.sendBtn.setOnClickListener { onSendClick() }
        }
    }

    fun scrollToBottom() {
        // On an empty list nothing scrolls, which avoids position -1.
        if (adapter.itemCount > 0) {
            binding.messageList.scrollToPosition(adapter.itemCount - 1)
        }
    }

    /**
     * Many names map to the same key strings. For example, chatFlag, KEY_VIEW_MODEL,
     * KEY_EXTEND_VIEW_MODEL and keyViewModel() all give "chat_view_model", so a holder reading any
     * of them sees the view model set under chatFlag.
     */
    companion object {
        // adapter extend 键
        const val chatStyle = "chat_other_member"
        const val chatFlag = "chat_view_model"
        const val chatLabel = "chat_session_type"
        const val chatGroup = "chat_session_id"
        const val chatSource = "chat_history_mode"
        const val chatScene = "chat_history_view_model"
        const val chatRole = "chat_ui_theme"
        const val chatTheme = "chat_recycler_view"
        const val chatTag = "chat_voice_proxy"
        const val chatOrigin = "chat_audio_auto_play"
        const val chatSession = "chat_ori_msg"
        const val chatMultiSelect = "chat_multi_select"

        // intent extra 键
        const val chatSender = "open_chat_from"
        const val chatMode = "chat_peng_mode"

        const val CHAT_STYLE = chatStyle
        const val CHAT_FLAG = chatFlag
        const val CHAT_SESSION = chatSession
        const val CHAT_SOURCE = chatSource
        const val CHAT_SCENE = chatScene
        const val ChatGroup = chatGroup
        const val ChatLabel = chatLabel
        const val KEY_VIEW_MODEL = chatFlag
        const val KEY_EXTEND_VIEW_MODEL = chatFlag
        const val KEY_CHAT_MEMBER = chatStyle
        const val KEY_UI_MODEL_ID = chatRole
        const val KEY_MSG_POPUP = chatMultiSelect
        const val KEY_EXTEND_MULTI_SELECT = chatMultiSelect
        const val KEY_EXPOSE_ARG = chatSender
        const val EXTEND_KEY = chatSource
        const val extendKey = chatSource
        const val showTime = chatSource
        const val pageTag = chatStyle
        const val memberKey = chatStyle
        const val audioPlayerKey = chatTag

        fun getChatStyle() = chatStyle
        fun getChatFlag() = chatFlag
        /**
         * Returns its own key string, one that none of the constants here use.
         */
        fun getChatLanguage() = "key_chat_show_os_mode"
        fun memberKey() = chatStyle
        fun keyMember() = chatStyle
        fun otherMemberKey() = chatStyle
        fun memberExtraKey() = chatStyle
        fun memberExtendKey() = chatStyle
        fun chatKey() = chatStyle
        fun keyChatViewModel() = chatFlag
        fun keyViewModel() = chatFlag
        fun keyChatType() = chatLabel
        fun keySessionType() = chatLabel
        fun keyChatId() = chatGroup
        fun keySessionId() = chatGroup
        fun keyHistoryMode() = chatSource
        fun keyFlag() = chatSource
        fun keyDisableLongClick() = chatSource
        fun keyMenuShown() = chatSource
        fun keyChatHistory() = chatScene
        fun keyRecyclerView() = chatTheme
        fun uiModeKey() = chatRole
        fun openFromKey() = chatSender
        fun fromKey() = chatSender
        fun fromExtraKey() = chatSender

        fun getViewModel(activity: ChatMessageActivity) = activity.viewModel
        fun getOtherMember(activity: ChatMessageActivity) = activity.otherMember
        fun getBinding(activity: ChatMessageActivity) = activity.binding
        fun getTimestamp(activity: ChatMessageActivity) = activity.timestamp
        fun getSessionType(activity: ChatMessageActivity) = activity.sessionType

        // 关系升级弹窗（或顶部浮层）：收起后页面的角色关系换成升级后的关系
        fun applyRelationShip(activity: ChatMessageActivity, relationShip: AiRelationShipRet) {
            // A sessionId of 0 applies to any page. For example, on session 7 a sessionId of 0 or
            // 7 goes on and 9 returns.
            if (relationShip.sessionId != 0L && relationShip.sessionId != activity.timestamp) {
                return
            }
            val other = activity.otherMember ?: return
            // Once the dialog finishes, its current relation, when there is one, is applied to the
            // page through ChatRelationUpdater.
            RelationDispatcher.dispatchRelationDlg(activity, other, activity.timestamp, relationShip) { ret ->
                ret.relationDlg?.currentRelation?.let { ChatRelationUpdater(activity).invoke(it) }
            }
        }
    }
}
