/*
 * Binds one incoming chat message into a RecyclerView row: its text, an optional voice clip,
 * re-say variants, an inner-voice panel and a feedback bar. It also reacts to playback events for
 * that clip. bindData chooses between a live streaming layout, fed by a stream callback posted to
 * the main thread, and a finished-message layout built by bindTextContent, which then calls
 * bindInnerVoice and bindActionState. Shared objects are read from the adapter's mExtend map on
 * each use rather than cached: the player proxy, view model, chat member, theme name and source
 * flag. Clicks are wired to callback objects built with the message and this holder, and two
 * top-level functions expose redraws of the like bar and the text.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.Intent
import android.content.res.Resources
import android.graphics.PorterDuff
import android.os.Parcelable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ActivityFinder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.maga.feedback.ChatMsgReportPop
import com.garnenix.us.maga.ui.media.audio.bean.AudioPart
import com.garnenix.us.maga.ui.member.airole.AiRoleMemberActivity
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.findReSayMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceDataInMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.TopStateWrap
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.base.BaseChatViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.opdlg.ChatHistoryMsgPop
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.resay.ChatReSayInstructionActivity
import unnamed.ActivityResultHolder
import unnamed.AudioPlayFinishEvent
import unnamed.AudioPlaybackListener
import unnamed.ChatMessageOtherAudioTextBinding
import unnamed.ChatThemeStore
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.InnerVoiceItemView
import unnamed.InnerVoiceStore
import unnamed.Logger2
import unnamed.LoginCallback
import unnamed.MagaImageLoader
import unnamed.SingleVoiceProxy
import unnamed.SpanHighlighter
import unnamed.launch
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Plays its own clip through the shared SingleVoiceProxy and passes itself as that proxy's
 * callback, both when starting playback and when rebinding a clip that is still playing, so
 * playback events reach this holder.
 */
class ChatMessageOtherAudioTextHolder(view: View) : BaseChatViewHolder(view), SingleVoiceProxy.PlayerCallback, AudioPlaybackListener {

    val binding = ChatMessageOtherAudioTextBinding.bind(view)

    /**
     * Both tints are resolved once per holder from the view's context. bindActionState applies
     * defaultTint in the non-pure theme and altTint in the pure theme.
     */
    private val defaultTint = getColorRes(R.color.text_lowlight, view.context)
    private val altTint = getColorRes(R.color.text_add, view.context)

    private var initialized = true

    /**
     * Reads the chat member's isOfficialVip flag and returns false when there is no chatMember. A
     * true result makes the long press a no-op and hides the like bar.
     */
    private fun isRoleDeleted(): Boolean {
        return chatMember?.let { it.isOfficialVip } ?: false
    }

    /**
     * Branches on the message type: the streaming type gets growing text with every action hidden,
     * and all others get audio, menus and buttons. bindTextContent and the helpers it calls read
     * the holder's own data field, not this parameter, so they render this message only when that
     * field already holds it.
     */
    override fun bindData(
        data: ChatMessageData
    ) {
        // A Member stored under chatStyle overrides the sender, so the avatar, profile click and
        // long-press menu all use that member when the screen supplies one.
        val other = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser
        MagaImageLoader.loadMemberAvatar(binding.avatar, other)
        // Copies the screen's chatType onto the message; the re-say intent later sends it as
        // key_session_type.
        this.data?.sessionTypeThrough = chatType
        listOf(binding.avatar).forEach {
            // The click does nothing when no member could be resolved.
            it.setOnClickListener { v ->
                if (other != null) {
                    AiRoleMemberActivity.open(context2, other, 0, AiRoleMemberActivity.fromChat)
                }
            }
        }
        // 流式输出消息
        if (MessageTypes.isTypeMinus1001(data.mType)) {
            binding.messageContent.visibility = View.VISIBLE
            binding.messageContent.text = data.msgOutStream?.msgStr
            binding.messageTopStatus.text = data.msgOutStream?.preStateMsg
            binding.isEdit.visibility = View.GONE
            // The callback is stored on the stream found by requestId, so rebinding this message
            // replaces it. With no such stream, the row keeps the text set above.
            chatViewModel?.let { vm ->
                vm.meldarenChatStreams?.get(data.requestId)?.let { stream ->
                    // The stream calls this on its own (Default) thread: the views change on the main one.
                    stream.outputCallback = { msgStream -> binding.root.post {
                        // Updates only while the emitted stream is still this holder's message
                        // stream. Once the holder is reused for another message, output from the
                        // old stream is dropped.
                        if (msgStream == this.data?.msgOutStream) {
                            // An empty state message hides the status line rather than showing a
                            // blank one.
                            if (msgStream.preStateMsg.isNotEmpty()) {
                                binding.messageTopStatus.text = msgStream.preStateMsg
                                binding.messageTopStatus.visibility = View.VISIBLE
                            } else {
                                binding.messageTopStatus.visibility = View.GONE
                            }
                            binding.msgDashLine.visibility =
                                if (msgStream.preStateMsgDividerShow) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            // The styled msgSpanStr replaces the plain msgStr set at bind time.
                            binding.messageContent.text = msgStream.msgSpanStr
                        }
                    } }
                }
            }
            // Long presses are consumed and do nothing while streaming, so no menu opens on
            // partial text.
            listOf(binding.root, binding.messageContent, binding.messageTopStatus).forEach {
                it.setOnLongClickListener { v ->
                    true
                }
            }

            binding.audioView.visibility = View.GONE

            // With the audio row hidden, the text needs no top gap.
            binding.contentLayout.apply {
                layoutParams = (layoutParams as ViewGroup.MarginLayoutParams).also {
                    it.topMargin = 0
                }
            }

            binding.likeContainer.visibility = View.GONE
            binding.switchReSay.visibility = View.GONE
            binding.collectFlag.visibility = View.GONE

            binding.bottomStateBar.visibility = View.GONE

            (adapter.mExtend[ChatMessageActivity.chatTheme] as? RecyclerView)?.let { recyclerView ->
                binding.heightHolder.apply {
                    // The filler is the list's height minus 200dp. For example, a 2000px
                    // RecyclerView at density 3 gives 2000 - 600 = 1400px. It is set only when a
                    // RecyclerView is stored under chatTheme.
                    val v = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        200f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                    layoutParams.also {
                        it.height = recyclerView.height - v
                        // Reassigning layoutParams makes the view request a new layout; changing
                        // the height field alone would not.
                        layoutParams = it
                    }
                }
            }

        } else {
            binding.messageContent.visibility = View.VISIBLE
            // Finished messages shrink the filler back to 10dp, undoing a streaming height left on
            // a reused holder.
            binding.heightHolder.apply {
                val v = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    10f,
                    Resources.getSystem().displayMetrics
                ).toInt()
                layoutParams.also {
                    it.height = v
                    layoutParams = it
                }
            }
            bindTextContent()
            if (parseAudioTextContent(data)?.hasAudio() == true) {
                binding.audioView.visibility = View.VISIBLE
                // toInt truncates, so a duration of 12.7 seconds shows as 12''.
                binding.audioDur.text = "${parseAudioTextContent(data)?.audioContent?.duration?.toInt()}''"
                binding.contentLayout.apply {
                    layoutParams =
                        (layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                            val v = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                12f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                            // The 12dp top margin is applied only while the audio row is shown.
                            lp.topMargin = v
                        }
                }
                // Restores the playing animation when a reused row rebinds a clip that is still
                // playing.
                refreshPlayingIndicator()
                // Tapping either the clip or its duration toggles playback, then sets the shared
                // AtomicBoolean under chatOrigin to true.
                listOf(binding.audioView, binding.audioDur).forEach {v->
                    v.setThrottleClickListener {
                        playCurrentAudio()
                        (adapter.mExtend[ChatMessageActivity.chatOrigin] as? AtomicBoolean)?.set(true)
                    }
                }

            } else {
                binding.audioView.visibility = View.GONE
                binding.contentLayout.apply {
                    layoutParams =
                        (layoutParams as ViewGroup.MarginLayoutParams).also { lp ->
                            lp.topMargin = 0
                        }
                }
            }

            // Returning true from each branch consumes the press, so no click follows it.
            listOf(binding.msgWrapInner, binding.messageContent, binding.messageTopStatus).forEach {
                it.setOnLongClickListener { v ->
                    if ((adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean) == true) {
                        val pop = ChatHistoryMsgPop(itemView.context, data, refreshCallBack = collectCallback(data))
                        pop.showAlignedStart(binding.msgWrapInner)
                        true
                    } else {
                        // Consumes the press without opening any menu.
                        if (isRoleDeleted()) {
                            return@setOnLongClickListener true
                        }
                        val chatMessageViewModel =
                            adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
                        // Backtrace is offered only when this message is not the last list item,
                        // the role is available and the resolved member is not an official VIP.
                        val isPreventFeedback = adapter.list.lastOrNull() != data && isRoleAvailable() && (
                                other?.isOfficialVip != true )

                        // This local shadows the method of the same name. Modify is offered only
                        // when the like bar would show and the role is available.
                        val isRoleAvailable = shouldShowLikeBar() && isRoleAvailable()

                        val pop = ChatMsgReportPop(
                            itemView.context, data,
                            showBacktrace = isPreventFeedback,
                            showModify = isRoleAvailable,
                            backTraceClickCallBack = backTraceCallback(data),
                            modifyClickCallBack = modifyCallback(this, chatMessageViewModel, other, data),
                            refreshCallBack = refreshCallback(data, other), )
                        pop.showNearView(binding.msgWrapInner, isPreventFeedback, isRoleAvailable)
                        true
                    }
                }
            }

            // Listeners are set again on every bind so that they close over the current message.
            initClick(data)

            // Called for its side effects; the result is ignored.
            matchesData(data)
        }
    }

    /**
     * Refreshes the play indicator and, when extLikeContent.turn is 1, sends a first_chat exposure
     * event; the result is always true. Because bindData calls it, the event fires on every bind
     * of such a message.
     */
    override fun matchesData(
        data: ChatMessageData
    ): Boolean {
        refreshPlayingIndicator()

        if (parseAudioTextContent(data)?.extLikeContent?.turn != 1) return true
        val param = mutableMapOf<String, Any?>()
        val other = (adapter.mExtend[ChatMessageActivity.chatStyle] as? Member)
            ?: data.sendUser
        // Falls back to the sender when the resolved member's value is 0. For example, a chatStyle
        // member with aiRoleId 0 reports the sender's aiRoleId.
        param["character_id"] = if (other.aiRoleId != 0L) other.aiRoleId else {
            data.sendUser.aiRoleId
        }
        param["character_mid"] = (if (other.id == 0L) data.sendUser else other).id
        param["message_id"] = data.msgId
        EventTracker.track("expose", "chat", "first_chat", param)
        return true
    }

    /**
     * InnerVoiceStore, keyed by whisperId, holds the panel's content, and msg.isExpand decides
     * whether it is shown. Both outlive this holder, so the panel keeps its state when the row is
     * rebound.
     */
    fun bindInnerVoice(msg: InnerVoiceDataInMsg?) {
        if (msg == null || !msg.isValid()) {
            binding.bottomStateBar.visibility = View.GONE
            return
        }

        binding.bottomStateBar.visibility = View.VISIBLE

        binding.bottomStateTitle.text = msg.title

        // The default expansion is applied once per message object. isSetExpandStatus stays true
        // afterwards, so later binds do not reapply it.
        if (!msg.isSetExpandStatus) {
            val id = msg.defaultExpanded

            // Only defaultExpanded == 1 with non-null whisperContent seeds the store. An invalid
            // result leaves the panel collapsed.
            if (id == 1 && msg.whisperContent != null) {
                val tmpValue = msg.whisperId to msg.whisperContent!!
                val data = tmpValue.let {
                    InnerVoiceShowDataInMsgRet(it.first, it.second.toMutableList())
                }
                if (data.isValid()) {
                    InnerVoiceStore.put(msg.whisperId, data)
                    msg.isExpand = true
                }
            }
            msg.isSetExpandStatus = true
        }

        val ret = InnerVoiceStore.get(msg.whisperId)

        // When the panel is expanded but the store has nothing valid for it, the panel is drawn
        // collapsed.
        if (msg.isExpand && ret != null && ret.isValid()) {
            binding.bottomStateDashLine.visibility = View.VISIBLE
            binding.bottomStateContainer.visibility = View.VISIBLE
            binding.bottomStateArrow.rotation = 90f
            val size = ret.list!!.size
            // Child views are reused across binds: surplus ones are removed and missing ones are
            // added, so the count matches the list size.
            if (binding.bottomStateContainer.childCount > size) {
                runCatching {
                    binding.bottomStateContainer.removeViews(
                        binding.bottomStateContainer.childCount, binding.bottomStateContainer.childCount - size
                    )
                }.onFailure {
                    // If removal throws, every child is dropped, and the loop below then rebuilds
                    // all of them.
                    binding.bottomStateContainer.removeAllViews()
                }

            }
            if (binding.bottomStateContainer.childCount < size) {
                for (idx in binding.bottomStateContainer.childCount until size) {
                    val view = InnerVoiceItemView(binding.root.context)
                    binding.bottomStateContainer.addView(view, ViewGroup.MarginLayoutParams(-2, -2).also {
                        // Every item after the first gets a 16dp gap above it.
                        if (idx > 0) {
                            it.topMargin = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                16f,
                                Resources.getSystem().displayMetrics
                            ).toInt()
                        }
                    })
                }
            }

            // A failure stops binding at that item and is not rethrown.
            runCatching {
                ret.list?.forEachIndexed { index, data ->
                    (binding.bottomStateContainer.getChildAt(index) as? InnerVoiceItemView)?.bind(data)
                }
            }

            // Fires on every bind while the panel is expanded.
            exposeChatSituation(msg.whisperId)
        } else {
            binding.bottomStateDashLine.visibility = View.GONE
            binding.bottomStateContainer.visibility = View.GONE
            binding.bottomStateArrow.rotation = 0f
        }
    }

    /**
     * Defaults to true when no view model is stored under chatFlag or its role status has no value
     * yet.
     */
    private fun isRoleAvailable(): Boolean {
        return (adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel)?.roleStatusLiveData?.value?.roleAvailable ?: true
    }

    override fun onLikeStateChanged() {
        bindActionState()
    }

    /**
     * Registering this holder on the proxy lets a reused row that rebinds a playing clip receive
     * the finish and error events.
     */
    private fun refreshPlayingIndicator() {
        if (isCurrentAudioPlaying()) {
            showPlayingLottie()
            (adapter.mExtend[ChatMessageActivity.chatTag] as? SingleVoiceProxy)?.setCallback(this)
        } else {
            hidePlayingLottie()
        }
    }

    private fun initClick(data: ChatMessageData) {
        binding.iconReport.setThrottleClickListener(reportClickListener(data))

        binding.iconReSay.setThrottleClickListener {
            // 模式切换时检查
            val chatMessageViewModel = adapter.mExtend[ChatMessageActivity.chatFlag] as? ChatMessageViewModel
            val other = adapter.mExtend[ChatMessageActivity.chatStyle] as? Member ?: data.sendUser

            // While the chat mode is switching, re-say is refused with a toast.
            val isSwitching = chatMessageViewModel?.roleStatusLiveData?.value?.isChatModeSwitching == true
            if (isSwitching) {
                showMessage("模式切换中，无法重说，请稍后再试")
                return@setThrottleClickListener
            }
            val context = context2
            try {
                val activity = ActivityFinder.findActivity(context)
                // The re-say screen opens only when the resolved activity is a FragmentActivity.
                // Failures are logged and not rethrown.
                if (activity is FragmentActivity) {
                    // The intent carries the session type, the resolved member and chatId. The
                    // activity result goes to a RegenerateCallback, and the call's result is
                    // subscribed with a LoginCallback.
                    val intent = Intent(context, ChatReSayInstructionActivity::class.java)
                    intent.putExtra("key_session_type", data.sessionTypeThrough)
                    intent.putExtra("__intent_data", other as Parcelable)
                    intent.putExtra("__intent_session", chatId)
                    launch(activity, intent, tryActionWithCallback(chatMessageViewModel, other, data))
                        .subscribe(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }

        binding.switchNext.setThrottleClickListener(nextClickListener(data))

        binding.switchPrevious.setThrottleClickListener(previousClickListener(data))

        listOf(binding.iconLike, binding.iconDislike).forEach { v ->
            v.setThrottleClickListener {
                // One listener serves both icons; the clicked view decides between like (true) and
                // dislike (false).
                FeedBackHelper.doLikeOrDisLikeV2(
                    data.sendUser.id,
                    data.msgId,
                    data,
                    it == binding.iconLike,
                    st = likeCallback(data)
                )
            }
        }
        binding.iconCollect.setThrottleClickListener (collectClickListener(data))

        binding.bottomStateTitleWrap.setThrottleClickListener(titleWrapClickListener(data))
    }

    /**
     * True only when the proxy is active and its current part is this message's playingAudioPart.
     * No proxy, an inactive proxy or no part gives false. It reads audioTextContent directly,
     * while the playback callbacks use parseAudioTextContent.
     */
    private fun isCurrentAudioPlaying(): Boolean {
        return (adapter.mExtend[ChatMessageActivity.chatTag] as? SingleVoiceProxy)?.let { proxy ->
            if (proxy.isActive) {
                data?.audioTextContent?.audioContent?.playingAudioPart?.let {
                    proxy.isCurrent(it) && proxy.isActive
                }
            } else {
                false
            }
        } == true
    }

    private fun applyDarkTint(view: ImageView) {
        // SRC_IN keeps the icon's shape and alpha and replaces its colour with the tint.
        view.setColorFilter(defaultTint, PorterDuff.Mode.SRC_IN)
    }

    private fun applyLightTint(view: ImageView) {
        view.setColorFilter(altTint, PorterDuff.Mode.SRC_IN)
    }

    /**
     * Resets the animation only when this holder's part is the proxy's current one.
     */
    override fun onStopped() {
        if (isAudioPlaying()) {
            hidePlayingLottie()
        }
    }

    override fun onPlayStarted() {
    }

    override fun onPlayFinished(
        part: AudioPart?,
        isCompleted: Boolean
    ) {
        // Each event names a part, so events for another message's clip leave this row alone.
        // AudioPlayFinishEvent is posted only when isCompleted is true.
        if (part == parseAudioTextContent(data)?.audioContent?.playingAudioPart) {
            hidePlayingLottie()
            if (isCompleted) {
                EventBus.post(AudioPlayFinishEvent())
            }
        }
    }

    /**
     * Preparing a clip hides the animation; playCurrentAudio is what starts it.
     */
    override fun onPrepared() {
        if (isAudioPlaying()) {
            hidePlayingLottie()
        }
    }

    override fun onPlayError(
        part: AudioPart?,
        error: Exception
    ) {
        if (part == parseAudioTextContent(data)?.audioContent?.playingAudioPart) {
            hidePlayingLottie()
            showMessage("语音播放失败")
        }
    }

    override fun onPaused() {
    }

    /**
     * Unlike isCurrentAudioPlaying, this skips the isActive check, so it is true whenever the
     * proxy reports this part as current.
     */
    private fun isAudioPlaying(): Boolean {
        val proxy = adapter.mExtend[ChatMessageActivity.chatTag] as? SingleVoiceProxy
        return data?.audioTextContent?.audioContent?.playingAudioPart?.let { part ->
            proxy?.isCurrent(part) == true
        } == true
    }

    /**
     * Resetting to frame 0 makes the next showPlayingLottie start from the beginning.
     */
    private fun hidePlayingLottie() {
        binding.playingIcon.visibility = View.VISIBLE
        binding.playingLottie.cancelAnimation()
        binding.playingLottie.frame = 0
        binding.playingLottie.visibility = View.GONE
    }

    private fun showPlayingLottie() {
        binding.playingIcon.visibility = View.GONE
        binding.playingLottie.frame = 0
        binding.playingLottie.visibility = View.VISIBLE
        binding.playingLottie.playAnimation()
    }

    /**
     * Every call here uses force false. A tap on the playing clip pauses it; otherwise a message
     * with audio is played, and the animation starts at once without waiting for the player.
     */
    private fun playCurrentAudio(force: Boolean = false) {
        val proxy =
            adapter.mExtend[ChatMessageActivity.chatTag] as? SingleVoiceProxy
        Logger2.info("私信语音", "Holder::playCurrentAudio-----------> 想要播放：${parseAudioTextContent(data)?.audioContent?.playingAudioPart?.hashCode()}")
        if (isCurrentAudioPlaying() && !force) {
            Logger2.info("私信语音", "Holder::playCurrentAudio-----------> 同一个语音，暂停播放")
            proxy?.pause()
        } else {
            Logger2.info("私信语音","Holder::playCurrentAudio-----------> 不是同一个")
            if (!isCurrentAudioPlaying() && parseAudioTextContent(data)?.hasAudio() == true) {
                Logger2.info("私信语音","-----------> 播放${parseAudioTextContent(data)?.audioContent?.playingAudioPart?.id} ")
                proxy?.let {
                     it.play(parseAudioTextContent(data)?.audioContent?.playingAudioPart, this)
                }
                showPlayingLottie()
            }
        }
    }

    private fun exposeChatSituation(whisperId: Long) {
        val param = mutableMapOf<String, Any?>(
        )
        // Missing member ids are reported as 0.
        param["character_id"] = chatMember?.aiRoleId ?: 0L
        param["character_mid"] = chatMember?.id ?: 0L
        param["whisper_id"] = whisperId
        param["msg_id"] = data?.msgId
        EventTracker.track("expose", "chat", "chat_situation_after", param)
    }

    /**
     * Decides whether the like bar belongs to this message. For [62 greeting, self, 62 reply] with
     * data = reply, the result is true. For [self, self, 62 data], it is false, because data is
     * also the first type-62 item.
     */
    private fun shouldShowLikeBar(): Boolean {
        if ((adapter.mExtend[ChatMessageActivity.chatSource] as? Boolean) == true) {
            return false
        }
        if (isRoleDeleted()) {
            return false
        }

        // Lists with two or fewer items never show the bar.
        if (adapter.list.isEmpty() || adapter.list.size <= 2) {
            return false
        }

        // The last type-62 item marked isAnotherSay must be this very message.
        val findLast62 = adapter.list.findLast {
            it is ChatMessageData && MessageTypes.isType62(it.mType) && it.isAnotherSay
        }

        if (findLast62 == null || findLast62 != data) {
            return false
        }

        // 之后没有自己发的消息
        val noSelfSayAfter = if (findLast62 != adapter.list.lastOrNull()) {
            kotlin.runCatching {
                val indexOf = adapter.list.indexOf(data)
                !adapter.list.subList(indexOf + 1, adapter.list.size).any {
                    it is ChatMessageData && it.isSelfSay
                }
            }.getOrDefault(true)
        } else {
            true
        }
        if (noSelfSayAfter) {
            // The first type-62 item of any sender never shows the bar.
            val first62 = adapter.list.find {
                it is ChatMessageData && MessageTypes.isType62(it.mType)
            }
            return first62 != data
        }
        return false
    }

    /**
     * Draws the text, top status, inner voice and action bar, either for the selected re-say
     * variant or for the message itself.
     */
    fun bindTextContent() {
        val shouldShowReSay = parseAudioTextContent(data)?.hasReSayList() == true
        var mainContent: String? = ""
        var topStateWrap: TopStateWrap? = null
        var backGroundColorList: List<String>? = null
        var innerVoice: InnerVoiceDataInMsg? = null
        if (shouldShowReSay) {
            runCatching {
                // A null anywhere in the re-say chain throws into runCatching. Values set before
                // the throw are kept, and the rest keep their defaults.
                val curIndex = parseAudioTextContent(data)?.reSayHistory!!.curIndex
                val currentReSay = parseAudioTextContent(data)!!.reSayHistory!!.curSubReSayMsg
                val currentText = currentReSay?.audioTextMsgContent?.textContent
                mainContent = currentText?.content ?: ""
                backGroundColorList = currentText?.osBackGroundList
                if (currentReSay != null) {
                    topStateWrap = currentReSay.audioTextMsgContent?.topStateWrap
                }
                if (currentReSay != null) {
                    innerVoice = currentReSay.audioTextMsgContent?.innerVoice
                }
                binding.switchReSay.visibility = View.VISIBLE
                // Shows a 1-based position: curIndex 1 of 3 variants reads 2/3. Next is disabled
                // on the last variant and previous on the first.
                binding.reSayIndex.text = "${curIndex + 1}/${parseAudioTextContent(data)!!.reSayHistory!!.reSaySize}"
                binding.switchNext.isEnabled = parseAudioTextContent(data)!!.reSayHistory!!.isSelectLast().not()
                binding.switchPrevious.isEnabled =
                    parseAudioTextContent(data)!!.reSayHistory!!.isSelectFirst().not()
            }.onFailure {
                Logger2.info("ChatMessageOtherAudioTextHolder", "---->crash : ${it.message}")
            }
        } else {
            mainContent = parseAudioTextContent(data)?.textContent?.content
            backGroundColorList = parseAudioTextContent(data)?.textContent?.osBackGroundList
            topStateWrap = data?.let {
                parseAudioTextContent(it)?.topStateWrap
            }
            innerVoice = data?.let {
                parseAudioTextContent(it)?.innerVoice
            }
            binding.switchReSay.visibility = View.GONE
        }

        runCatching {
            val topState = topStateWrap?.content
            // A null or empty status hides both the status line and its divider.
            val shouldHideTopState = topState == null || topState.isNullOrEmpty()
            if (shouldHideTopState) {
                binding.messageTopStatus.visibility = View.GONE
                binding.msgDashLine.visibility = View.GONE
            } else {
                binding.messageTopStatus.visibility = View.VISIBLE
                binding.msgDashLine.visibility = View.VISIBLE
                binding.messageTopStatus.text = topState
            }
            SpanHighlighter.setColoredText(binding.messageContent, mainContent, backGroundColorList)

            bindInnerVoice(innerVoice)
        }.onFailure {
            Logger2.info("ChatMessageOtherAudioTextHolder", "---->crash : ${it.message}")
        }
        // Runs even when the steps above failed, so the action bar is always redrawn.
        bindActionState()
    }

    /**
     * The collect flag, re-say icon and edit mark update whether or not the bar is shown.
     * Selection states and tints are set only when it is shown.
     */
    private fun bindActionState() {
        val shouldShow = shouldShowLikeBar()
        binding.likeContainer.visibility = if (shouldShow) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // With re-say variants, like, dislike and collect states come from the selected variant.
        val extLikeContent = if (parseAudioTextContent(data)?.hasReSayList() == true) {
            data.findReSayMsg()?.audioTextMsgContent?.extLikeContent
        } else {
            parseAudioTextContent(data)?.extLikeContent
        }

        binding.collectFlag.visibility = if (extLikeContent?.isCollect == true) View.VISIBLE else View.GONE

        binding.iconReSay.visibility = if (isRoleAvailable()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (parseAudioTextContent(data)?.hasReSayList() == true) {
            binding.isEdit.visibility = if (parseAudioTextContent(data)?.reSayHistory?.curSubReSayMsg?.audioTextContentReSay?.extLikeContent?.isReEdit() == true) View.VISIBLE else View.GONE
        } else {
            binding.isEdit.visibility = if (parseAudioTextContent(data)?.extLikeContent?.isReEdit() == true) View.VISIBLE else View.GONE
        }
        if (!shouldShow) {
            return
        }
        binding.iconLike.isSelected = extLikeContent?.isLike == true
        binding.iconDislike.isSelected = extLikeContent?.isDisLike == true
        binding.iconCollect.isSelected = extLikeContent?.isCollect == true

        // The theme name stored under chatRole picks the palette. Pure mode uses the light
        // background with altTint; otherwise the dark background with defaultTint is used.
        val currentChatTheme = (adapter.mExtend[ChatMessageActivity.chatRole] as? String).orEmpty()
        if (ChatThemeStore.isUiPureMode(currentChatTheme)) {
            binding.likeContainer.setBackgroundResource(R.drawable.bg_feedback_btn)
            applyLightTint(binding.iconReport)
            applyLightTint(binding.iconReSay)
            applyLightTint(binding.iconLike)
            applyLightTint(binding.iconDislike)
            applyLightTint(binding.iconCollect)
        } else {
            binding.likeContainer.setBackgroundResource(R.drawable.bg_feedback_btn_dark)
            applyDarkTint(binding.iconReport)
            applyDarkTint(binding.iconReSay)
            applyDarkTint(binding.iconLike)
            applyDarkTint(binding.iconDislike)
            applyDarkTint(binding.iconCollect)
        }
    }

    // The click and result callbacks of this holder, each one of the holder's callback classes.
    fun refreshActionState() = bindActionState()

    /**
     * Each factory builds a new callback object bound to this message and holder on every bind.
     */
    private fun collectCallback(data: ChatMessageData): (Boolean) -> Unit = OnBindDataLikeCallback(data, this)

    /**
     * Prefers chatMember over the sender and expects context2 to be an AppCompatActivity.
     */
    private fun backTraceCallback(data: ChatMessageData): () -> Unit = {
        chatViewModel?.backTraceToMsg(context2 as AppCompatActivity, chatMember ?: data.sendUser, data)
    }

    private fun modifyCallback(
        holder: ChatMessageOtherAudioTextHolder,
        viewModel: ChatMessageViewModel?,
        other: Member?,
        data: ChatMessageData
    ): () -> Unit = OnBindDataModifyAction(data, holder, other)

    private fun refreshCallback(data: ChatMessageData, other: Member?): (Boolean, Boolean) -> Unit =
        DeleteMessageCallback(data, this)::invoke

    private fun reportClickListener(data: ChatMessageData): (View) -> Unit = ReportClickListener(data, this)::invoke

    private fun nextClickListener(data: ChatMessageData): (View) -> Unit = NextReSayClickListener(data, this)::invoke

    private fun previousClickListener(data: ChatMessageData): (View) -> Unit = PrevReSayClickListener(data, this)::invoke

    private fun likeCallback(data: ChatMessageData): (Boolean, Boolean) -> Unit = OnBindDataShareCallback(data, this)

    private fun collectClickListener(data: ChatMessageData): (View) -> Unit = CollectClickListener(data, this)::invoke

    private fun titleWrapClickListener(data: ChatMessageData): (View) -> Unit = ChatMessageOtherAudioTextInitClickListener(data, this)

    /**
     * Receives the result of the re-say screen launched from iconReSay.
     */
    private fun tryActionWithCallback(viewModel: ChatMessageViewModel?, other: Member?, data: ChatMessageData): (ActivityResultHolder) -> Unit =
        RegenerateCallback(viewModel, this, other, data)::invoke
}

/** Redraws the like bar of [holder]. */
fun refreshActionState(holder: ChatMessageOtherAudioTextHolder) = holder.refreshActionState()

/** Redraws the text (and re-say switch) of [holder] for its current re-say index. */
fun refreshTextContent(holder: ChatMessageOtherAudioTextHolder) = holder.bindTextContent()
