/*
 * Runs the group chat screen on the same view model and extend-key scheme as ChatMessageActivity.
 * onCreate reads the group's role member and the session from the intent, shares values with the
 * rows through the adapter, wires the drawer, emoji panel, gallery picker and rewrite button, and
 * then loads messages. Every send (text, picked image or sticker) goes through handleMessageData.
 * That method holds sendingFlag, waits for the first load and appends the bubble. It then calls
 * ChatSender and either swaps the bubble for the server's message and starts the reply stream, or
 * marks the bubble failed and handles the refusal code. The stored reply later arrives as a
 * ChatMessageEvent and replaces the streamed placeholder.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import android.content.Intent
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
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.ImageContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSender
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.emoji.service.PhoneEmojiItem
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.guide.UseLeftReWriteGuideView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.under18.Under18AuthDlg
import com.solvevio.network.ClientErrorException
import unnamed.IdentityAuthResultCallback
import unnamed.Under18DialogListener
import unnamed.launchWithResult
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.stream.MeldarenChatStream
import com.garnenix.us.maga.ui.message.chat.group.setting.ChatGroupSettingViewModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ChatMessageEvent
import unnamed.ChatSession
import unnamed.ChatThemeStore
import unnamed.ActivityChatMessageGroupBinding
import unnamed.BaseActivity
import unnamed.ChatMessageHolders
import unnamed.SingleVoiceProxy
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 群聊页面：从 [openChatGroupChatPage] 拉起（会话类型 512），intent 带 "__intent_data"（群的角色
 * Member）和 "__intent_session"（SessionInfo）。
 */
class ChatMessageGroupActivity : BaseActivity() {

    lateinit var binding: ActivityChatMessageGroupBinding
    lateinit var viewModel: ChatMessageViewModel
    lateinit var adapter: FlowAdapter
    val groupSettingViewModel = ChatGroupSettingViewModel()

    var member: Member? = null
    var groupId: Long = 0L
    /**
     * Stays 512 when the intent carries no SessionInfo.
     */
    var sessionType: Int = 512

    // 每次拉取的消息条数
    val maxLength = 20

    // 本地库里的群会话，打开群设置时带上
    var pendingJob: ChatSession? = null

    var leftRewriteGuideView: UseLeftReWriteGuideView? = null
    /**
     * The images picked in the gallery. They are passed back to the picker as its selection and
     * cleared after a send.
     */
    val resultItems: MutableList<Any> = ArrayList()
    /**
     * Goes out with the next text send and is then cleared.
     */
    var pendingImage: ImageContent? = null
    var voiceProxy: SingleVoiceProxy? = SingleVoiceProxy()
    /**
     * True from handleMessageData until the send result comes back; while it is true, onEmojiClick
     * and sendEmoji refuse with a toast.
     */
    val sendingFlag = AtomicBoolean(false)
    private var firstLoad: kotlinx.coroutines.Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMessageGroupBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The extras are read directly, and a value of another type gives null.
        member = intent?.extras?.get("__intent_data") as? Member
        val session = intent?.extras?.get("__intent_session") as? SessionInfo
        groupId = session?.sessionId ?: 0L
        sessionType = session?.sessionType ?: 512

        viewModel = ChatMessageViewModel(MagaUsage.memberId)
        viewModel.setSessionInfo(groupId, sessionType)

        adapter = ChatMessageHolders.registerGroupHolders(FlowAdapter.Builder().with(this)).build().also {
            it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createGroupResolver())
        }
        // The same keys as the single chat, but chatTheme, chatOrigin and chatRole are not set
        // here.
        adapter.extend(ChatMessageActivity.chatStyle, member)
        adapter.extend(ChatMessageActivity.chatFlag, viewModel)
        adapter.extend(ChatMessageActivity.chatLabel, sessionType)
        adapter.extend(ChatMessageActivity.chatGroup, groupId)
        adapter.extend(ChatMessageActivity.chatSource, false)
        adapter.extend(ChatMessageActivity.chatTag, voiceProxy)
        binding.messageList.layoutManager = LinearLayoutManager(this)
        binding.messageList.adapter = adapter

        binding.chatTitle.text = member?.name ?: ""
        binding.chatBack.setOnClickListener { finish() }
        binding.chatMore.setOnClickListener { lifecycleScope.launch { openGroupSetting() } }
        member?.let { binding.drawer.bind(it, groupId, viewModel) }
        binding.root.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                // Opening the drawer runs DrawerOpenedAction and then hides the input through
                // DrawerOpenedInputListener.
                DrawerOpenedAction(this@ChatMessageGroupActivity).invoke()
                DrawerOpenedInputListener(this@ChatMessageGroupActivity).invoke(true)
            }
        })
        // A refused say's status offers its rewrite: the button, then the guide after a second.
        viewModel.roleStatusLiveData.observe(this) { status -> viewModel.showRewriteTip(status?.queryRewriteInfo) }
        // The role's status is kept under the page's cover key (as ChatPageEntry keeps it), the newest for the next opening.
        val coverThemeId = "chat_cover-${MagaUsage.memberId}-${member?.id}-$groupId"
        // For example, signed-in member 3, role 5 and group 9 give "chat_cover-3-5-9"; with no
        // member the middle part reads "null".
        viewModel.roleStatusLiveData.observe(this) { status -> status?.let { ChatThemeStore.putRoleStatus(coverThemeId, it) } }
        viewModel.rewriteState.observe(this) { state ->
            binding.reWriteBtn.visibility = if (state.showButton) View.VISIBLE else View.GONE
            lifecycleScope.launch { renderQueryRewriteUi1(state, this@ChatMessageGroupActivity) }
        }
        // The send button sends the input text and any picked image.
        binding.sendBtn.setOnClickListener { onEmojiClick() }
        binding.emojiImage.setOnClickListener {
            // Each tap toggles the emoji panel and loads its config again.
            binding.emojiPanel.visibility = if (binding.emojiPanel.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            binding.emojiPanel.loadConfig()
        }
        binding.emojiPanel.setup(this, groupId, sessionType, member?.id ?: 0L, true)
        binding.galleryImage.setOnClickListener {
            // The picker opens with the current picks selected, and MatisseResultHandler takes the
            // result.
            MatisseHelper.instance.openSingleImageWithFinish(this, ArrayList(resultItems.filterIsInstance<Item>()), 0, MatisseResultHandler(this))
        }

        EventBus.getDefault().register(this)
        // Kept so that handleMessageData can wait for the first reset of the list.
        firstLoad = lifecycleScope.launch {
            loadMessages()
            // 打开会话即已读（/chat/read）
            viewModel.readAllMessageBySessionId(groupId)
            // 角色状态：先取入口（openChatGroupChatPage）存下的，没有才去拉
            val kept = ChatThemeStore.consumeRoleStatus(coverThemeId)
            // A status stored by the entry is used once and consumed; only without one is it
            // loaded for the member.
            if (kept != null) viewModel.updateRoleStatus(kept) else member?.let { viewModel.loadRoleStatus(it.id) }
        }
    }

    /** A reply the long connection stored for this session: it takes the place of its streamed bubble. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onChatMessageEvent(event: ChatMessageEvent) {
        val message = event.chatMessage
        // Messages of other sessions and messages already in the list are ignored.
        if (message.sessionId != groupId || adapter.list.any { MessageIdMatcher(it).invoke(message) }) {
            return
        }
        // A role-status message changes the role's status, not the list.
        if (RoleStatusMsgTaker(viewModel, lifecycleScope).invoke(message)) {
            return
        }
        viewModel.stopMeldarenStreams()
        adapter.list.filter { it is ChatMessageData && it.isisBizOutStreamMsg() }.forEach { adapter.itemRemoved(it) }
        // Group messages are converted with the phone conversion, unlike the single chat.
        adapter.itemsAppend(ChatSessionHelper.convertToPhoneUIMsgList(mutableListOf(message)))
        binding.messageList.scrollToPosition(adapter.itemCount - 1)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        voiceProxy?.stopPlayback()
        voiceProxy?.reset()
        if (::viewModel.isInitialized) {
            viewModel.stopMeldarenStreams()
        }
    }

    private suspend fun loadMessages() {
        member ?: return
        // Server messages are fetched before the local session and its first page are read.
        ServerMessagesFetch(this, kotlin.jvm.internal.Ref.ObjectRef()).invoke()
        // The local session is kept for opening the group settings.
        pendingJob = ChatSessionHelper.getInstance().getSessionById(groupId)
        val list = viewModel.getMessageListBySessionIdAndOffset(groupId, 0).first.orEmpty()
        // The list is replaced with the first local page, or emptied when there is none.
        adapter.itemsReset(ChatSessionHelper.convertToPhoneUIMsgList(list.toMutableList()))
        if (adapter.itemCount > 0) binding.messageList.scrollToPosition(adapter.itemCount - 1)
    }

    // 发送输入框里的文字（和选中的图片）
    fun onEmojiClick() {
        val text = binding.messageInput.text?.toString()?.trim().orEmpty()
        // An image alone is enough, and it is sent with empty text.
        if (text.isEmpty() && pendingImage == null) {
            return
        }
        if (sendingFlag.get()) {
            showMessage("正在发送，请稍候")
            return
        }
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        val data = ChatMessageData.createSendMsg(self, text, imageData = pendingImage)
        // The input, the pending image, the picks and their preview are all cleared before the
        // send starts.
        binding.messageInput.setText("")
        pendingImage = null
        resultItems.clear()
        binding.selectImgWrap.visibility = android.view.View.GONE
        handleMessageData(data)
    }

    // 发送表情：表情图作为一条图片消息发出
    fun sendEmoji(emojiItem: PhoneEmojiItem) {
        if (sendingFlag.get()) {
            showMessage("正在发送，请稍候")
            return
        }
        val self = MagaUsage.instance.member ?: Member(id = MagaUsage.memberId)
        // A sticker goes out as a message with empty text, carrying its image and sticker id.
        handleMessageData(ChatMessageData.createSendMsg(self, "", mType = 75, imageData = emojiItem.image, stickerId = emojiItem.stickerId))
    }

    // 重发一条发送失败的消息：语音没在播时发出
    fun resendMessage(data: ChatMessageData) {
        // The resend is posted to the main handler as a SendRetryTask holding a new send message
        // built from the failed one.
        viewModel.mainHandler.post(SendRetryTask(this, ChatMessageData.createSendMsg(data.sendUser, data.content, resendData = data)))
    }

    fun handleMessageData(data: ChatMessageData) {
        // Without a member nothing is sent and the flag is not set.
        val other = member ?: return
        sendingFlag.set(true)
        lifecycleScope.launch {
            // The first page's reset would drop a bubble appended while it loads.
            firstLoad?.join()
            if (!adapter.list.contains(data)) {
                adapter.itemsAppend(listOf(data))
            }
            binding.messageList.scrollToPosition(adapter.itemCount - 1)
            var errCode = 0
            // Cancellation is rethrown so that the coroutine still ends with the page. A
            // ClientErrorException's code is kept for onSendRefused, and any failure message is
            // shown as a toast.
            val result = runCatching {
                ChatSender.sendTextMessage(data, groupId, sessionType, otherMember = other, lastAi62Msg = null)
            }.onFailure { e ->
                if (e is CancellationException) throw e
                if (e is ClientErrorException) {
                    errCode = e.errCode()
                }
                e.message?.let { showMessage(it) }
            }.getOrNull()
            // The flag is cleared before the result is handled, so input opens again on both
            // success and failure.
            sendingFlag.set(false)
            val sent = result?.data
            // A failure, or a result without data, marks the bubble with status 2, redraws it and
            // hands the code on.
            if (sent == null) {
                data.status = 2
                adapter.itemUpdate(binding.messageList, data)
                onSendRefused(errCode, data)
                return@launch
            }
            // On success the server's message takes the bubble's place at the same index. If the
            // bubble is no longer in the list, nothing is inserted.
            val index = adapter.list.indexOf(data)
            if (index >= 0) {
                adapter.list[index] = sent
                adapter.itemChanged(index)
            }
            // The reply stream starts only when the result carries a non-empty request id.
            sent.requestId.takeIf { it.isNotEmpty() }?.let { startChatStream(it) }
        }
    }

    // 对方不收这句话时：审核不过放回输入框，未成年人去认证，软糖不足去充值
    private fun onSendRefused(errCode: Int, data: ChatMessageData) {
        // Any other code, including 0 when the failure was not a ClientErrorException or the
        // result had no data, only leaves the failed bubble and its toast.
        when (errCode) {
            -20007 -> {
                // The bubble is dropped, its text put back into the input, and the role status refreshed.
                adapter.itemRemoved(data)
                // The text of a parsed audio message is put back when there is one, otherwise the
                // raw content.
                val putBackText = data.parseAudioTextContent()?.textContent?.content ?: data.content
                binding.messageInput.setText(putBackText)
                binding.messageInput.setSelection(putBackText.length)
                member?.let { lifecycleScope.launch { viewModel.chatAiRoleStatus(it.id) } }
            }
            -20092 -> {
                val dlg = Under18AuthDlg(this)
                dlg.initNoHandleConfirm()
                dlg.setFrom("chat")
                dlg.setDialogListener(object : Under18DialogListener {
                    override fun onPositive(dialog: DialogInterface) {
                        val intent = Intent(this@ChatMessageGroupActivity, IdentityAuthActivity::class.java)
                        intent.putExtra("__intent_from", "age_verify")
                        // Confirming opens identity auth, and its result goes to
                        // SendFailureRetryCallback together with the failed message.
                        launchWithResult(intent, SendFailureRetryCallback(this@ChatMessageGroupActivity, data))
                            .subscribe(IdentityAuthResultCallback())
                    }

                    override fun onCancel(dialog: DialogInterface) {
                        // Cancelling runs clearPendingMsgOnSendFailureCancel in the dialog's own
                        // scope.
                        dlg.lifecycleScope.launch { clearPendingMsgOnSendFailureCancel() }
                    }
                })
                dlg.show()
            }
            -20086 -> {
                // The dialog cannot be cancelled, so one of its two buttons has to be chosen;
                // ChatMessageGroupDialogListener handles both.
                val noMoneyDlg = NoMoneyDlg(this).apply { setCancelable(false) }
                noMoneyDlg.bindDialog("", "可通过购买，完成活动任务，每日签到获得软糖", "活动中心", "前往商店", ChatMessageGroupDialogListener(this))
                noMoneyDlg.getMessageView().setTextColor(getColorRes(R.color.text_secondary, this))
                noMoneyDlg.show()
            }
        }
    }

    private fun startChatStream(requestId: String) {
        // Works like the single chat's stream: the placeholder appears on the first output, each
        // output redraws it, and the stream is registered under its request id before it starts.
        val stream = MeldarenChatStream(groupId, requestId, this)
        val placeholder = ChatMessageData.createOutStreamMsg(member ?: Member(), stream.outStream)
        stream.firstReceiveCallback = {
            adapter.itemsAppend(listOf(placeholder))
            binding.messageList.scrollToPosition(adapter.itemCount - 1)
        }
        stream.outputCallback = {
            binding.messageList.post { adapter.itemUpdate(binding.messageList, placeholder) }
        }
        viewModel.meldarenChatStreams[requestId] = stream
        stream.requestWanxaingStream()
    }
}
