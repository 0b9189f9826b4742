/*
 * Runs a one-to-one chat page: onCreate reads the member and session from the intent, builds the
 * view model and a FlowAdapter that receives them as extensions, wires the input bar, emoji panel,
 * gallery picker and drawer, then loads the first page in the firstLoad job. Text, emoji, resend
 * and hang-up messages all pass through send, which waits for firstLoad, appends the bubble, posts
 * it through ChatSender and, on success, swaps in the server copy and opens a MeldarenChatStream
 * whose placeholder bubble shows the streamed reply. Stored replies arrive as EventBus events and
 * replace those placeholders. sendingFlag is shared state that holds off new sends until the
 * current one settles.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.os.Bundle
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ChatHangUpInfo
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSender
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiItem
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import com.solvevio.network.ClientErrorException
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.MeldarenChatStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import com.garnenix.us.maga.launchActivity
import com.garnenix.us.maga.ui.message.chat.setting.littlephone.LittlePhoneSettingActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatMessageEvent
import unnamed.ActivityChatMessagePhoneBinding
import unnamed.BaseActivity
import unnamed.ChatMessageHolders
import unnamed.SingleVoiceProxy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 小手机聊天页面：从 [openLittlePhoneChatPage] 拉起（会话类型 256），intent 带 "__intent_data"
 * （对方 Member）和 "__intent_session"（SessionInfo）。
 */
class ChatMessagePhoneActivity : BaseActivity() {

    lateinit var binding: ActivityChatMessagePhoneBinding
    /**
     * Assigned in onCreate; getViewModel and onDestroy check isInitialized so calls made before
     * that do not throw.
     */
    lateinit var viewModel: ChatMessageViewModel
    lateinit var adapter: FlowAdapter

    private var member: Member? = null
    private var sessionId: Long = 0L
    /**
     * 256 is kept when the intent carries no SessionInfo.
     */
    private var sessionType: Int = 256

    private var rewriteGuideView: UseLeftReWriteGuideView? = null
    /**
     * Picker items last chosen from the gallery; the picker gets a fresh copy of this list, and it
     * is cleared after each text send.
     */
    private val resultItems: MutableList<com.zhihu.matisse.internal.entity.Item> = ArrayList()
    /**
     * Image attached to the next text send; onSendClick resets it to null once the message is
     * built.
     */
    private var selectedImage: ImageContent? = null
    private val voiceProxy = SingleVoiceProxy()
    /**
     * Set when send starts and cleared when ChatSender returns or fails; onSendClick, sendEmoji
     * and handleHangUp refuse to send while it is set, and the companion exposes it to outside
     * helpers.
     */
    private val sendingFlag = AtomicBoolean(false)
    /**
     * The first-page load job; send joins it so the itemsReset in loadMessages cannot wipe a
     * bubble appended during loading.
     */
    private var firstLoad: kotlinx.coroutines.Job? = null

    fun getMember() = member
    fun getSessionId() = sessionId
    fun getSessionType() = sessionType
    /**
     * The JvmName keeps this from clashing on the JVM with the getter generated for the lateinit
     * property; it returns null until onCreate assigns the view model.
     */
    @JvmName("viewModelOrNull")
    fun getViewModel(): ChatMessageViewModel? = if (::viewModel.isInitialized) viewModel else null
    fun getResultItems() = resultItems
    fun getSelectedImage() = selectedImage
    fun setSelectedImage(image: ImageContent?) {
        selectedImage = image
    }
    fun getRewriteGuideView() = rewriteGuideView
    fun setRewriteGuideView(view: UseLeftReWriteGuideView?) {
        rewriteGuideView = view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMessagePhoneBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // A missing or wrongly typed extra yields null through the safe cast instead of a crash.
        member = ChatMessagePhoneActivityMemberExtra(this, "__intent_data", null).invoke() as? Member
        val session = ChatMessagePhoneActivitySessionInfoExtra(this, "__intent_session", null).invoke() as? SessionInfo
        // Without a session the id falls back to 0 and the type to 256; both values then go to the
        // view model and the adapter.
        sessionId = session?.sessionId ?: 0L
        sessionType = session?.sessionType ?: 256

        viewModel = ChatMessageViewModel(MagaUsage.memberId)
        viewModel.setSessionInfo(sessionId, sessionType)

        // Phone holders are registered on the builder, then ChatMessageData items get the resolver
        // from createPhoneResolver as their dispatcher.
        adapter = ChatMessageHolders.registerPhoneHolders(FlowAdapter.Builder().with(this)).build().also {
            it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createPhoneResolver())
        }
        // Member, view model, session type, session id, a false flag and the voice proxy reach the
        // holders under keys defined on ChatMessageActivity.
        adapter.extend(ChatMessageActivity.chatStyle, member)
        adapter.extend(ChatMessageActivity.chatFlag, viewModel)
        adapter.extend(ChatMessageActivity.chatLabel, sessionType)
        adapter.extend(ChatMessageActivity.chatGroup, sessionId)
        adapter.extend(ChatMessageActivity.chatSource, false)
        adapter.extend(ChatMessageActivity.chatTag, voiceProxy)
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter

        binding.chatTitle.text = member?.name ?: ""
        binding.chatBack.setOnClickListener { finish() }
        binding.chatTitle.setOnClickListener { RoleStatusClickCallback(this).invoke(it) }
        binding.chatMore.setOnClickListener { launchActivity<LittlePhoneSettingActivity>(ChatInputExtrasFiller(this)) }
        // The drawer is bound only when a member was passed in.
        member?.let { binding.drawer.bind(it, sessionId, viewModel) }
        // Opening the drawer refreshes its content and hides the keyboard.
        binding.root.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                DrawerOpenedRefreshCallback(this@ChatMessagePhoneActivity).invoke()
                PhoneDrawerOpenedKeyboardHider(this@ChatMessagePhoneActivity).invoke(true)
            }
        })
        // A refused say's status offers its rewrite: the button, then the guide after a second.
        viewModel.roleStatusLiveData.observe(this) { status -> viewModel.showRewriteTip(status?.queryRewriteInfo) }
        // Each new state toggles the button at once and starts its own coroutine for the delayed
        // guide.
        viewModel.rewriteState.observe(this) { state ->
            binding.reWriteBtn.visibility = if (state.showButton) View.VISIBLE else View.GONE
            lifecycleScope.launch { showRewriteGuideAfterDelay(state) }
        }
        binding.sendBtn.setOnClickListener { onSendClick() }
        binding.emojiImage.setOnClickListener {
            binding.emojiPanel.visibility = if (binding.emojiPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.emojiPanel.loadConfig()
        }
        binding.emojiPanel.setup(this, sessionId, sessionType, member?.id ?: 0L, true)
        binding.galleryImage.setOnClickListener {
            MatisseHelper.instance.openSingleImageWithFinish(this, ArrayList(resultItems), 0, KeyboardPickerResultHandler(this))
        }

        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this)
        // Loading, then marking the session read, then fetching the role status run in that order
        // inside one coroutine.
        firstLoad = lifecycleScope.launch {
            loadMessages()
            // 打开会话即已读（/chat/read）
            viewModel.readAllMessageBySessionId(sessionId)
            // 角色状态（小手机设置页的开关按它展示）
            member?.let { viewModel.loadRoleStatus(it.id) }
        }
    }

    /** A reply the long connection stored for this session: it takes the place of its streamed bubble. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageEvent(event: ChatMessageEvent) {
        val message = event.chatMessage
        // Events for other sessions, or messages that MessageIdMatcher finds already in the list,
        // are ignored, so a repeated delivery adds no second bubble.
        if (message.sessionId != sessionId || adapter.list.any { MessageIdMatcher(it).invoke(message) }) {
            return
        }
        // A role-status message changes the role's status, not the list.
        if (RoleStatusMsgTaker(viewModel, lifecycleScope).invoke(message)) {
            return
        }
        // Streams are stopped and every streamed placeholder removed before the stored reply is
        // appended, so the reply does not show twice.
        viewModel.stopMeldarenStreams()
        adapter.list.filter { it is ChatMessageData && it.isisBizOutStreamMsg() }.forEach { adapter.itemRemoved(it) }
        adapter.itemsAppend(ChatSessionHelper.convertToPhoneUIMsgList(mutableListOf(message)))
        binding.messageList.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Playback is stopped and the proxy reset so no voice keeps playing after the page is
        // gone.
        voiceProxy.stopPlayback()
        voiceProxy.reset()
        if (::viewModel.isInitialized) {
            viewModel.stopMeldarenStreams()
        }
    }

    private suspend fun loadMessages() {
        // Without a member nothing loads and the list stays empty.
        member ?: return
        // The server fetch runs first; the list is then read from the view model at offset 0, and
        // the first value of the returned pair, or an empty list, replaces the adapter contents.
        fetchChatMessagesFromServer(kotlin.jvm.internal.Ref.ObjectRef())
        val list = viewModel.getMessageListBySessionIdAndOffset(sessionId, 0).first.orEmpty()
        adapter.itemsReset(ChatSessionHelper.convertToPhoneUIMsgList(list.toMutableList()))
        if (adapter.itemCount > 0) binding.messageList.scrollToPosition(adapter.itemCount - 1)
    }

    // 已选图片变化后刷新发送按钮
    fun refreshImageState() {
        // The selected-image wrapper shows only while an image is attached.
        binding.selectImgWrap.visibility = if (selectedImage != null) View.VISIBLE else View.GONE
    }

    private fun onSendClick() {
        // Whitespace-only input counts as empty; with no image either, the tap does nothing.
        val text = binding.inputEditText.text?.toString()?.trim().orEmpty()
        if (text.isEmpty() && selectedImage == null) {
            return
        }
        if (sendingFlag.get()) {
            showMessage("正在发送，请稍候")
            return
        }
        // With no cached member, the sender falls back to a Member holding only the current id.
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        val data = ChatMessageData.createSendMsg(self, text, imageData = selectedImage)
        // Input, image and picker selection are cleared before sending, so a failed send leaves
        // the input empty unless onSendRefused puts the text back.
        binding.inputEditText.setText("")
        selectedImage = null
        resultItems.clear()
        refreshImageState()
        send(data)
    }

    // 发送表情：表情图作为一条图片消息发出
    fun sendEmoji(emojiItem: PhoneEmojiItem) {
        if (sendingFlag.get()) {
            showMessage("正在发送，请稍候")
            return
        }
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        // A sticker goes out as mType 75 with empty text, carrying the sticker image and its id.
        send(ChatMessageData.createSendMsg(self, "", mType = 75, imageData = emojiItem.image, stickerId = emojiItem.stickerId))
    }

    // 重发一条发送失败的消息（气泡上的重发）：语音没在播时发出
    fun resendMessage(data: ChatMessageData) {
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        // Posted to the view model's main handler as a ResendPendingMessageTask; the new message
        // keeps the old content and points to the failed one through resendData.
        viewModel.mainHandler.post(ResendPendingMessageTask(this, ChatMessageData.createSendMsg(self, data.content, resendData = data)))
    }

    fun initPage(data: ChatMessageData) = resendMessage(data)

    // 挂断：发出服务端给的挂断暗语消息
    fun handleHangUp(info: ChatHangUpInfo) {
        // An empty hang-up message, or a send already in progress, skips the hang-up.
        if (info.removeHangUpMagicMsg.isEmpty() || sendingFlag.get()) {
            return
        }
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        send(ChatMessageData.createSendMsg(self, info.removeHangUpMagicMsg))
    }

    private fun send(data: ChatMessageData) {
        // Without a member nothing is sent and sendingFlag is left untouched.
        val other = member ?: return
        sendingFlag.set(true)
        lifecycleScope.launch {
            // The first page's reset would drop a bubble appended while it loads.
            firstLoad?.join()
            // A message object already in the list is not appended a second time.
            if (!adapter.list.contains(data)) {
                adapter.itemsAppend(listOf(data))
            }
            binding.messageList.scrollToPosition(adapter.itemCount - 1)
            var errCode = 0
            // Cancellation is rethrown so the coroutine stops with the page; other failures show
            // their message, and a ClientErrorException also keeps its code for onSendRefused.
            val result = runCatching {
                ChatSender.sendTextMessage(data, sessionId, sessionType, otherMember = other, lastAi62Msg = null)
            }.onFailure { e ->
                if (e is CancellationException) throw e
                if (e is ClientErrorException) {
                    errCode = e.errCode()
                }
                e.message?.let { showMessage(it) }
            }.getOrNull()
            // Cleared whether the send succeeded or failed.
            sendingFlag.set(false)
            val sent = result?.data
            // A failure or a null data marks the bubble with status 2 and hands the code to
            // onSendRefused; a code of 0 opens no dialog.
            if (sent == null) {
                data.status = 2
                adapter.itemUpdate(binding.messageList, data)
                onSendRefused(errCode, data)
                return@launch
            }
            // The local bubble is replaced in place by the server copy; if it was removed in the
            // meantime, nothing changes.
            val index = adapter.list.indexOf(data)
            if (index >= 0) {
                adapter.list[index] = sent
                adapter.itemChanged(index)
            }
            // Only a non-empty requestId starts the reply stream.
            sent.requestId.takeIf { it.isNotEmpty() }?.let { startChatStream(it) }
        }
    }

    // 对方不收这句话时：审核不过放回输入框，未成年人去认证，软糖不足去充值
    private fun onSendRefused(errCode: Int, data: ChatMessageData) {
        // Only these three codes are handled; any other code leaves the failed bubble as it is.
        when (errCode) {
            -20007 -> {
                // The bubble is dropped, its text put back into the input, and the role status refreshed.
                adapter.itemRemoved(data)
                // A voice-text message puts back its parsed text, other messages their raw
                // content; for content "hi" the input becomes "hi" with the cursor at 2.
                val putBackText = data.parseAudioTextContent()?.textContent?.content ?: data.content
                binding.inputEditText.setText(putBackText)
                binding.inputEditText.setSelection(putBackText.length)
                member?.let { lifecycleScope.launch { viewModel.chatAiRoleStatus(it.id) } }
            }
            -20092 -> {
                val dlg = Under18AuthDlg(this)
                dlg.initNoHandleConfirm()
                dlg.setFrom("chat")
                dlg.setDialogListener(AgeVerifyDialogListener(this, data, dlg))
                dlg.show()
            }
            -20086 -> {
                // Not cancelable, so the dialog closes only through its buttons.
                val noMoneyDlg = NoMoneyDlg(this).apply { setCancelable(false) }
                noMoneyDlg.bindDialog("", "可通过购买，完成活动任务，每日签到获得软糖", "活动中心", "前往商店", LoginGateDialogListener(this))
                noMoneyDlg.getMessageView().setTextColor(getColorRes(R.color.text_secondary, this))
                noMoneyDlg.show()
            }
        }
    }

    private fun startChatStream(requestId: String) {
        // The placeholder is appended only when the first chunk arrives, so a stream that never
        // answers leaves no empty bubble.
        val stream = MeldarenChatStream(sessionId, requestId, this)
        val placeholder = ChatMessageData.createOutStreamMsg(member ?: Member(), stream.outStream)
        stream.firstReceiveCallback = {
            adapter.itemsAppend(listOf(placeholder))
            binding.messageList.scrollToPosition(adapter.itemCount - 1)
        }
        // Each output chunk posts a redraw of the placeholder onto the list's message queue.
        stream.outputCallback = {
            binding.messageList.post { adapter.itemUpdate(binding.messageList, placeholder) }
        }
        // Kept by requestId so stopMeldarenStreams can stop it when a stored reply arrives or the
        // page is destroyed.
        viewModel.meldarenChatStreams[requestId] = stream
        stream.requestWanxaingStream()
    }

    companion object {
        /**
         * Accessors for helpers that hold the activity; resendMessage here calls send directly,
         * without the main-handler post of the instance method.
         */
        fun getVoiceProxy(activity: ChatMessagePhoneActivity): SingleVoiceProxy? = activity.voiceProxy
        fun getSendingFlag(activity: ChatMessagePhoneActivity) = activity.sendingFlag
        fun resendMessage(activity: ChatMessagePhoneActivity, data: ChatMessageData) = activity.send(data)
    }
}
