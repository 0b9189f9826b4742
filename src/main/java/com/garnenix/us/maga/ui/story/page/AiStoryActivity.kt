/*
 * Runs one AI story chat session, picked by a story id and a session id read from the launching
 * intent; both must be non-zero or the page finishes at once. Setup builds the views, subscribes
 * to the StoryModel's live data and to two event bus channels, then loads the story info and
 * history in a coroutine, so initData depends on the adapter and binding set up in initViews. New
 * replies arrive through newMessage and are appended to a FlowAdapter list, where a single
 * placeholder item (fakeSaying) is removed and re-added around sends and replies. Voice playback
 * shares one SingleVoiceProxy with the message holders through adapter.extend, and lastAudioMsgId
 * and audioBusy chain playback from one message to the next. Story-group preferences keep a
 * one-time guide flag and, per member, story and session, the cover url and the last-seen message
 * id; on re-entry that id decides which history is shown at once and which is queued for replay.
 */
package com.garnenix.us.maga.ui.story.page

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.activity.viewModels
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.onClick
import cn.melbezo.frodo.extra
import com.effective.android.panel.view.panel.PanelView
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.story.AiStoryInfo
import com.garnenix.us.maga.api.entity.story.StoryChatMessage
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.dialog.MagaTipsDialog
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.OtherFakeSaying
import com.garnenix.us.maga.ui.story.page.cutdown.TimerCutDown
import com.garnenix.us.maga.ui.story.page.dialog.HistoryListDialog
import com.garnenix.us.maga.ui.story.page.dialog.MomentListSheetDialog
import com.garnenix.us.maga.ui.story.page.dialog.ReplaySheetDialog
import com.garnenix.us.maga.ui.story.page.dialog.StoryMomentDialog
import com.garnenix.us.maga.ui.story.page.end.AiStoryEndActivity
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgNarrationHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgOtherAudioTextHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgSelfHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryMsgValueTipsHolder
import com.garnenix.us.maga.ui.story.page.holder.StoryOtherSayingHolder
import com.garnenix.us.maga.ui.story.service.StoryModel
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout
import kotlinx.coroutines.launch
import unnamed.ActivityAiStoryBinding
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder
import unnamed.AudioPlayFinishEvent
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.FocusChangeListener
import unnamed.InputPanel
import unnamed.InspirationReplyEvent
import unnamed.IntentLauncher
import unnamed.KeyboardStateListener
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MagaDialogListener
import unnamed.PanelChangeListener
import unnamed.PanelItem
import unnamed.RetryDialog
import unnamed.ScrollMeasurer
import unnamed.SingleVoiceProxy
import unnamed.SpanHighlighter
import unnamed.StoryMessageDispatcher
import unnamed.UIUtils
import unnamed.ViewClickListener
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.abs
import kotlin.math.max

class AiStoryActivity : BaseActivity() {
    companion object {
        /**
         * Writes the two extras under the same keys that the storyId and sessionId delegates read
         * back. When UiConfig.findActivity returns null for this context, FLAG_ACTIVITY_NEW_TASK
         * is added, since Android requires that flag when an activity is started from outside an
         * activity context.
         */
        fun Context.openAiStoryPage(storyId: Long, sessionId: Long) {
            val intent = Intent(this, AiStoryActivity::class.java)
            intent.apply {
                putExtra("__intent_data", storyId)
                putExtra("__intent_session", sessionId)
            }
            if (UiConfig.findActivity(this) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent, null)
        }

        /**
         * On the JVM the extension above compiles to openAiStoryPage(Context, long, long), the
         * same signature as this function, so the JvmName is what lets both exist.
         */
        @JvmName("openAiStoryPageFrom")
        fun openAiStoryPage(context: Context, storyId: Long, sessionId: Long) = context.openAiStoryPage(storyId, sessionId)

        /**
         * Alias that delegates to the extension; start below does the same.
         */
        fun open(context: Context, storyId: Long, sessionId: Long) = context.openAiStoryPage(storyId, sessionId)

        fun start(context: Context, storyId: Long, sessionId: Long) = context.openAiStoryPage(storyId, sessionId)

        /**
         * Adapter extension keys. The aliases below hold the same strings, so a value extended
         * under storyModelKey or KEY_VM is the one stored under keyViewModel.
         */
        val keyAudioPlayer = "KEY_AUDIO_PLAYER"
        val keyManualPlayFlag = "KEY_MANUAL_PLAY_FLAG"
        val keyViewModel = "KEY_VIEW_MODEL"
        val storyModelKey = keyViewModel
        val KEY_VM = keyViewModel
        /**
         * The value stored under this key by initRecyclerView is the audioBusy AtomicBoolean, not
         * manualPlayFlag.
         */
        val audioBusyKey = keyManualPlayFlag
        val audioPlayerKey = keyAudioPlayer
        /**
         * Preference key read and then set to true by checkAndMarkGuideShown, so the guide shows
         * once per preference store.
         */
        private val keyShownGuide = "KEY_SHOWN_GUIDE_1" //引导页

    }

    private lateinit var binding: ActivityAiStoryBinding
    private lateinit var adapter: FlowAdapter
    private var inputPanel: InputPanel? = null
    /**
     * Written by the recycler scroll listener in initPanel and subtracted from the panel scroll
     * distance in the ScrollMeasurer.
     */
    private var inputBottomGap = 0 //时刻保存最后底部线条和recycler底部的距离
    private var storyInfo: AiStoryInfo? = null
    /**
     * While true, the next onPause and onResume leave background music alone; onResume clears it,
     * so one set covers a single pause and resume.
     */
    private var manualPlayFlag = false //手动播放标识
    @Volatile
    private var audioPlayer: SingleVoiceProxy? = null //语音播放使用的
    private var bgMusicPlayer: SingleVoiceProxy? = null //背景音乐播放

    private val logTag = "AiStoryActivity-${hashCode()}"

    /**
     * A missing extra falls back to the 0L default, which onCreate turns away with a toast and
     * finish.
     */
    private val storyId: Long? by extra("__intent_data", 0L)

    private val sessionId: Long? by extra("__intent_session", 0L)

    private val viewModel: StoryModel by viewModels()
    private var ready = true
    /**
     * uniqueId of the message whose audio was started last; playNextAudio looks for the next audio
     * message after it.
     */
    private var lastAudioMsgId = "" //最近一次播放的audio消息id
    /**
     * Shared with the holders under keyManualPlayFlag. While it is set, neither playIncomingAudio
     * nor playNextAudio starts playback; the newMessage observer clears it before it auto-plays.
     */
    private var audioBusy = AtomicBoolean() //播放等待
    /**
     * One shared instance, so itemRemoved(fakeSaying) removes the placeholder wherever it was
     * appended.
     */
    private val fakeSaying = OtherFakeSaying() //假消息，表示对方正在说
    private val playbackListener = AudioPlaybackListener()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAiStoryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The insets callback runs after layout, so the cover can take the real root height here,
        // replacing the screen-height guess set in initCover.
        observeWindowInsets {
            //设置顶部状态栏额外填充
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.topInset()
            }
            binding.cover.updateLayoutParams {
                height = binding.root.height
            }
            // Guide offset is the status bar inset plus 44dp turned into pixels; at a density of 3
            // that is 132px.
            binding.guideView.setTopOffset(
                it.topInset(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44f, Resources.getSystem().displayMetrics)
                    .toInt()
            )
        }
        // Both ids must be non-zero before any view or observer is set up; on this path the early
        // return skips the toast and finish below.
        if (sessionId != 0L && storyId != 0L) {
            initViews()
            initObserver()
            initEventObservers()
            initData()
            return
        }
        showToast("参数不合法！")
        finish()
    }

    /**
     * Both observers are tied to this activity's lifecycle through observe(this).
     */
    private fun initEventObservers() {
        EventBus.getInstance().channel("audio_play_finish_play_next_audio_msg_event", AudioPlayFinishEvent::class.java)
            .observe(this) {
                // Fired when a clip ends, so voice messages play one after another.
                playNextAudio()
            }

        EventBus.getInstance().channel("event_insert_inspiration_reply_in_story", InspirationReplyEvent::class.java)
            .observe(this) {
                // Shows the send footer first, so the inserted reply text is visible in the real
                // input field.
                setKeyboardVisible(true)
                binding.inputField.setText(it.reply.content)
            }
    }

    //初始化所有视图组件
    private fun initViews() {
        // initRecyclerView has to run before initAudioPlayers, because attachVoicePlayer extends
        // the adapter and that lateinit must already be set.
        initCover()
        initPanel()
        initClickInputView()
        initGoToEndPage()
        initRefreshLayout()
        initRecyclerView()
        initAudioPlayers()
        initDrawer()
    }

    private fun initDrawer() {
        binding.drawer.apply {
            setupEdge()
            setScrimColor(0)
            // An edge size of the full screen width lets a swipe that starts anywhere reach the
            // drawer.
            setEdgeSize(0, UIUtils.getScreenWidth(context))
            setDrawerLockMode(1)
            addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
                // Refreshes the menu on every open and closes any input panel under the drawer.
                override fun onDrawerOpened(drawerView: View) {
                    binding.drawerMenu.refresh()
                    inputPanel?.hidePanels()
                }

                override fun onDrawerClosed(drawerView: View) {
                    super.onDrawerClosed(drawerView)
                }

                override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                    super.onDrawerSlide(drawerView, slideOffset)
                }

            })
            stateChangeListener = {
            }
        }
        binding.drawerMenu.setStoryViewModel(viewModel)
        binding.drawerMenu.apply {
            // The replay sheet offers a full restart, run in the activity scope through
            // handleReplay, or a restart from one chosen message through the history dialog.
            setOnClickReplay {
                ReplaySheetDialog(this@AiStoryActivity).apply {
                    setOnClickReplay {
                        this@AiStoryActivity.lifecycleScope.launch {
                            handleReplay()
                        }
                    }
                    setOnClickReplayFromChat {
                        openReplayHistoryDialog()
                    }
                }.open()
                // The drawer closes right after the sheet opens, so the sheet is not covered by
                // the menu.
                binding.drawer.closeDrawers()
            }
        }
    }

    private fun initAudioPlayers() {
        // The voice player is published to the holders through the adapter, while the background
        // music player stays private to this activity.
        attachVoicePlayer(SingleVoiceProxy())
        bgMusicPlayer = SingleVoiceProxy()
    }

    private fun initRecyclerView() {
        adapter = FlowAdapter.Builder()
            .register(StoryMsgSelfHolder::class.java)
            .register(StoryMsgNarrationHolder::class.java)
            .register(StoryMsgOtherAudioTextHolder::class.java)
            .register(StoryMsgValueTipsHolder::class.java)
            .register(StoryOtherSayingHolder::class.java)
            .build()
        // Items of type StoryChatMessage go through StoryMessageDispatcher.create() to pick among
        // the registered holders.
        adapter.addDispatcher(
            StoryChatMessage::class.java,
            StoryMessageDispatcher.create()
        )
        // Holders read the view model and the audioBusy flag back under these keys.
        adapter.extend(keyViewModel, viewModel)
        adapter.extend(keyManualPlayFlag, audioBusy)
        val layoutManager = LinearLayoutManager(this).also {
            // Stacking from the end keeps a short chat pinned to the bottom, next to the input.
            it.stackFromEnd = true
        }
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter
        val scopeListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Dragging closes panels; once scrolling settles, half mode is worked out again
                // from what is visible.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    inputPanel?.hidePanels()
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    updateDrawerHalfMode()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
            }
        }
        // Both values live across touch events: histY is the y of the previous MOVE, and
        // accumulate tells whether one has been seen yet.
        var histY = 0f
        var accumulate = false
        binding.recyclerView.setOnTouchListener { view, motionEvent ->
            if (motionEvent?.action == MotionEvent.ACTION_UP) {
                inputPanel?.hidePanels()
                accumulate = false
            }
            if (motionEvent?.action == MotionEvent.ACTION_MOVE) {
                // The first MOVE only records y; later moves compare against the previous move,
                // not the touch-down point.
                if (!accumulate) {
                    histY = motionEvent.getY()
                    accumulate = true
                } else {
                    val distance = motionEvent.y - histY
                    histY = motionEvent.y
                    // Only steps over 20px act. From y 500 to 530 gives +30, finger moving down,
                    // so half mode turns off; from 500 to 470 gives -30, which turns it on when
                    // the whole list fits on screen and otherwise defers to updateDrawerHalfMode.
                    if (abs(distance) > 20f) {
                        if (distance > 0) {
                            //向下滚动
                            binding.contentLayout.setHalfMode(false)
                        } else {
                            //向上滚动
                            if (isAtTop() && isLastItemVisible()) {
                                binding.contentLayout.setHalfMode(true)
                            } else {
                                updateDrawerHalfMode()
                            }
                        }
                    }
                }
            }
            // UP and CANCEL both reset tracking, so the next gesture starts with a fresh baseline.
            if (motionEvent?.action == MotionEvent.ACTION_CANCEL || motionEvent?.action == MotionEvent.ACTION_UP) {
                histY = 0f
                accumulate = false
            }
            // Returning false leaves the event to the RecyclerView, so normal scrolling still
            // works.
            return@setOnTouchListener false
        }
        binding.recyclerView.removeOnScrollListener(scopeListener)
        binding.recyclerView.addOnScrollListener(scopeListener)
    }

    private fun initRefreshLayout() {
        // Pull-to-refresh and load-more are both turned off; the layout is only a container here.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    private fun initGoToEndPage() {
        // Does nothing while the story is offline or before storyInfo has loaded. initData also
        // clicks this footer itself when the game is already won.
        binding.endFooter.onClick {
            if (isOffLine()) return@onClick
            storyInfo?.let {
                val intent = Intent(this, AiStoryEndActivity::class.java)
                intent.putExtra("__intent_data", it)
                // The end page receives the whole AiStoryInfo, and whatever it returns is handled
                // by EndPageResultCallback.
                IntentLauncher.launch(this, intent, {
                }, EndPageResultCallback())
            }
        }
    }

    /**
     * Reads the flag and then always stores true, so this returns true only on the first call;
     * updateStart relies on that when the guide's next button calls it again.
     */
    private fun checkAndMarkGuideShown(): Boolean {
        val hasShown = UiConfig.getPreferences(MagaSharedPreferences.Story)
            .getBoolean(keyShownGuide, false)
        UiConfig.getPreferences(MagaSharedPreferences.Story).edit().putBoolean(keyShownGuide, true).apply()
        return !hasShown
    }

    private fun initCover() {
        binding.cover.updateLayoutParams {
            height = UIUtils.getScreenHeight(this@AiStoryActivity)
        }
        // Shows the cover saved on an earlier visit at once, before the story info comes back from
        // the network.
        val savedCover = getSavedCoverUrl()
        if (savedCover != null) {
            binding.cover.setCoverUrl(savedCover)
        }
        binding.tip.onClick {
        }
        // Colours the phrase 社区公约 inside the tip with colorFeedLabel.
        SpanHighlighter.highlight(
            binding.tip, "内容由AI生成，使用时请遵守平台社区公约",
            listOf("社区公约"), R.color.colorFeedLabel
        )
    }

    private fun getSavedCoverUrl(): String? {
        return UiConfig.getPreferences(MagaSharedPreferences.Story).getString(buildCoverKey(), "")
    }

    /**
     * true starts the music only when the story allows auto-playing it and stops it otherwise, so
     * calling it after a settings change applies the new choice; a null storyInfo also stops it.
     */
    fun toggleBgMusic(play: Boolean) {
        if (play) {
            if (storyInfo?.autoPlayBgMusic() == true) {
                bgMusicPlayer?.play(
                    storyInfo?.bgMusicPart, null, true
                )
            } else {
                bgMusicPlayer?.stopPlayback()
            }
        } else {
            bgMusicPlayer?.stopPlayback()
        }
    }

    /**
     * On keyboard hide the send footer stays only when a draft exists, so typed text is not hidden
     * behind the fake edit placeholder.
     */
    fun setKeyboardVisible(visible: Boolean) {
        if (visible) {
            binding.sendFooter.visibility = View.VISIBLE
            binding.fakeEdit.visibility = View.GONE
            binding.keyUpShadow.visibility = View.VISIBLE
        } else {
            if (binding.inputField.text.toString().isNotEmpty()) {
                binding.sendFooter.visibility = View.VISIBLE
                binding.fakeEdit.visibility = View.GONE
            } else {
                binding.sendFooter.visibility = View.GONE
                binding.fakeEdit.visibility = View.VISIBLE
            }
            binding.keyUpShadow.visibility = View.GONE
        }
    }

    private fun getLastSeenMsgKey(): String {
        // One key per member, story and session, so each session resumes on its own.
        return "last-seen-msg-${MagaUsage.getMemberId()}-${storyId}-${sessionId}"
    }

    private fun getLastSeenMsg(): String {
        return UiConfig.getPreferences(MagaSharedPreferences.Story).getString(getLastSeenMsgKey(), "") ?: ""
    }

    private fun saveLastSeenMessage(msg: StoryChatMessage?) {
        // A null message stores an empty id; initData then treats history as never seen and starts
        // its search from position 0.
        val lastId = msg?.uniqueId ?: ""
        Logger.log("最后一条可见", "-------> ${msg?.msgId}    ${msg?.content}")
        UiConfig.getPreferences(MagaSharedPreferences.Story).edit().putString(getLastSeenMsgKey(), lastId)
            .apply()
    }

    private fun saveCoverUrl() {
        // Saved only when the story config carries a cover url; a missing url leaves the earlier
        // one in place.
        storyInfo?.storyConfig?.bgCoverUrl?.let {
            UiConfig.getPreferences(MagaSharedPreferences.Story).edit().putString(buildCoverKey(), it)
                .apply()
        }
    }

    /**
     * Takes the last non-temporary StoryChatMessage in the list, not the one on screen.
     * runCatching covers onDestroy after an onCreate that rejected its ids, where adapter was
     * never initialized.
     */
    private fun saveLastVisibleMessage() {
        runCatching {
            if (adapter.list.size > 0) {
                val lastVisibleMessage = adapter.list.reversed().firstOrNull {
                    it is StoryChatMessage && !it.isTempMsg
                }
                if (lastVisibleMessage is StoryChatMessage) {
                    saveLastSeenMessage(lastVisibleMessage)
                }
            }
        }
    }

    private fun buildCoverKey(): String {
        return "cover-${MagaUsage.getMemberId()}-${storyId}-${sessionId}"
    }

    /**
     * notFirstCome skips the preview. On the first ever visit only the guide shows; its next
     * button calls back here, and because the flag is now stored, that second pass goes to the
     * preview or start button branch.
     */
    private fun updateStart(notFirstCome: Boolean = false) {
        val isFirstUse = checkAndMarkGuideShown()
        if (isFirstUse) {
            //没有seen过，显示引导页
            binding.guideView.visibility = View.VISIBLE
            binding.previewView.visibility = View.GONE
            binding.startButton.visibility = View.INVISIBLE
            binding.guideView.setClickNextListener {
                updateStart()
            }
            binding.turnCount.text = "共15/30轮"
        } else {
            binding.guideView.visibility = View.GONE
            // Preview shows only when the server marks this a first visit; its next button goes to
            // sayHello, which comes back here with true.
            if (storyInfo?.isFirstCome == true && !notFirstCome) {
                //如果是第一次来，显示一下剧本预览页
                binding.previewView.visibility = View.VISIBLE
                binding.previewView.bindPreview(storyInfo?.storyConfig?.preview)
                binding.previewView.setClickNextListener {
                    sayHello()
                }
                binding.startButton.visibility = View.INVISIBLE
            } else {
                binding.previewView.visibility = View.GONE
                binding.previewView.bindPreview(null)
                binding.startButton.visibility = View.VISIBLE
                binding.startButton.requestLayout()
            }

            updateHeaderInfo()
        }
    }

    private fun updateHeaderInfo() {
        binding.cover.setCoverUrl(storyInfo?.storyConfig?.bgCoverUrl ?: "")
        binding.turnCount.text =
            "共${storyInfo?.storyConfig?.currentTurn}/${storyInfo?.storyConfig?.maxTurn ?: 15}轮"
        binding.aiSayTo.text = "发消息给${storyInfo?.aiMember?.displayName()}"
    }

    private fun scrollToBottomDelayed(delay: Long = 0) {
        // Posting, even with no delay, runs the scroll after pending layout such as a keyboard or
        // panel resize.
        binding.root.postDelayed(::scrollToBottom, delay)
    }

    private fun sayHello() {
        updateStart(true)
        lifecycleScope.launch {
            // The placeholder is added only when the model reports the empty opening message went
            // out.
            if (viewModel.sayEmptyMessage()) {
                adapter.itemsAppend(listOf(fakeSaying))
            }
        }
    }

    private fun scrollToBottom() {
        runCatching {
            val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
            binding.recyclerView.suppressLayout(true)
            // Targets the last position; with an empty list max(0, -1) keeps it at 0.
            layoutManager.scrollToPosition(max(0, (binding.recyclerView.adapter?.itemCount ?: 0) - 1))
            binding.recyclerView.suppressLayout(false)
        }
    }

    private fun sendTextMessage() {
        val content = binding.inputField.text.toString()
        // Only whitespace-only input is refused; the untrimmed text is what gets sent.
        if (content.trim().isNotEmpty()) {
            val msg = StoryChatMessage.createSelfMessage(content)
            // The message is shown at once and updated in place when the send finishes.
            adapter.itemsAppend(listOf(msg))
            inputPanel?.hidePanels()
            scrollToBottom()
            binding.inputField.setText("")
            setKeyboardVisible(false)
            lifecycleScope.launch {
                val sendResult = viewModel.sendMessage(msg)
                // The send status is set to 0 on success and 2 on failure, and the full refresh
                // redraws the bubble.
                msg.sendStatus = if (sendResult) 0 else 2
                adapter.notifyDataSetChanged()
                if (!sendResult) {
                    showToast("发送失败，点击发送失败消息重新发送")
                } else {
                    // A placeholder shows that the other side is replying, and suggestions hide
                    // until otherSayingState turns false again.
                    adapter.itemsAppend(listOf(fakeSaying))
                    scrollToBottom()
                    binding.inspirationView.visibility = View.GONE
                }
            }
        } else {
            showToast("请输入内容")
        }
    }

    private fun attachVoicePlayer(value: SingleVoiceProxy) {
        audioPlayer = value
        // Extending a lateinit adapter that is not set yet would throw, so a failure here is
        // absorbed.
        runCatching {
            adapter.extend(keyAudioPlayer, audioPlayer)
        }
    }


    override fun onPause() {
        super.onPause()
        // Voice always pauses; background music stops only when no manual play is pending.
        audioPlayer?.pausePlayer()
        if (!manualPlayFlag) {
            toggleBgMusic(false)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!manualPlayFlag) {
            toggleBgMusic(true)
        }
        // Cleared after the check, so a manual play flag affects only one resume.
        manualPlayFlag = false
    }

    private fun initPanel() {
        // The panel is built once; a second call leaves the existing instance alone.
        if (inputPanel == null) {
            val builder = InputPanel.Builder(this)
                .addKeyboardStateListener(object : KeyboardStateListener {
                    override fun onKeyboardChange(visible: Boolean, height: Int) {
                        //系统键盘是否可见
                        Logger.log(logTag, "系统键盘是否可见 : $visible 高度为：$height")
                        setKeyboardVisible(visible)
                    }
                })
                .addEditTextFocusChangeListener(object : FocusChangeListener {
                    override fun onFocusChange(v: View?, hasFocus: Boolean) {
                        Logger.log(logTag, "输入框是否获得焦点 : $hasFocus")
                        if (hasFocus) {
                            // Gaining focus scrolls to the bottom after layout, so the newest
                            // message stays above the keyboard.
                            scrollToBottomDelayed()
                        }
                    }
                })
                .addTriggerFilter(NeverTriggerFilter())
                .addViewClickListener(object : ViewClickListener {
                    override fun onClickBefore(view: View?) {
                        val id = view?.id
                        // The panel and audio buttons scroll to the bottom before their panel
                        // opens.
                        if (id == R.id.iv_panel_button || id == R.id.iv_audio_button) {
                            scrollToBottomDelayed()
                        }
                        Logger.log(logTag, "点击了View : $view")
                    }
                })
                .addPanelChangeListener(object : PanelChangeListener {
                    override fun onPanelShown(panel: PanelItem?) {
                        Logger.log(logTag, "唤起面板 : $panel")
                        if (panel is PanelView) {
                            // The panel button shows as selected only while the audio panel is
                            // open.
                            binding.panelButton.isSelected = panel.id == R.id.panel_audio
                            scrollToBottomDelayed()
                        }
                    }

                    override fun onNoneShown() {
                        Logger.log(logTag, "隐藏所有面板")
                        binding.panelButton.isSelected = false
                    }

                    override fun onPanelSizeChange(
                        panel: PanelItem?,
                        portrait: Boolean,
                        oldWidth: Int,
                        oldHeight: Int,
                        width: Int,
                        height: Int
                    ) {
                        if (panel is PanelView) {
                            panel.id
                        }
                    }

                    override fun onKeyboardShown() {
                        Logger.log(logTag, "唤起系统输入法")
                        binding.panelButton.isSelected = false
                        scrollToBottomDelayed()
                    }
                })
                .addScrollMeasurer(object : ScrollMeasurer {
                    // The panel's default scroll distance is reduced by the empty gap below the
                    // last item; a default of 800 with a gap of 200 scrolls 600.
                    override fun getScrollDistance(defaultDistance: Int): Int = defaultDistance - inputBottomGap
                    override fun getScrollViewId(): Int = R.id.inputPanel
                })
                .enableLog(true)
            inputPanel = builder.build()
            binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    if (layoutManager is LinearLayoutManager) {
                        val views = layoutManager.findViewByPosition(layoutManager.findLastVisibleItemPosition())
                        if (views != null) {
                            // Gap is the recycler's usable height minus the last visible item's
                            // bottom: height 1600 with 100 bottom padding gives 1500, and a bottom
                            // at 1300 leaves a gap of 200.
                            val releasedHeight = binding.recyclerView.height - binding.recyclerView.paddingBottom
                            inputBottomGap = releasedHeight - views.bottom
                        }
                    }
                }
            })

        }
    }

    private fun initObserver() {
        viewModel.bindLifecycle(this@AiStoryActivity)
        // Suggestions show only when the other side is silent and the story info has loaded.
        viewModel.otherSayingState().observe(this) { isOtherSaying ->
            if (isOtherSaying == true) {
                binding.inspirationView.visibility = View.GONE
            } else {
                //对方没有在说，显示推荐语
                storyInfo?.let {
                    binding.inspirationView.visibility = View.VISIBLE
                    binding.inspirationView.reload()
                }
            }
        }
        viewModel.newMessage().observe(this) {
            if (it == null) {
                return@observe
            }
            // Read before inserting, so the list follows new messages only if the user was already
            // at the bottom.
            val scroll = isLastItemVisible()
            //先移除假的回复
            adapter.itemRemoved(fakeSaying)
            if (it.msgId != -1L) {
                if (!adapter.isEmpty() && adapter.list.last() is StoryChatMessage) {
                    //如果原始最后一个是StoryChatMessage。就取掉他的fakeSay属性
                    (adapter.list.last() as StoryChatMessage).isFromSayWait = false
                    adapter.notifyItemRangeChanged(adapter.list.size - 1, 1)
                }
                adapter.itemInsert(adapter.list.size, it)
                // Every displayed reply becomes the stored last-seen message, which initData uses
                // to resume.
                saveLastSeenMessage(it)
                if (scroll) {
                    scrollToBottom()
                }
                //延迟播放语音，当前没有在播放时才触发
                binding.root.postDelayed({
                    val player = audioPlayer
                    if (player != null && !player.isPlaying()) {
                        audioBusy.set(false)
                        playIncomingAudio(it)
                    }
                }, 200)
                // Queued history, as set up by enqueueMessages in initData, comes out one message
                // per emission, each waiting its own nextMsgEmitDelay.
                if (viewModel.hasWaitingMessages()) {
                    //在这个地方触发下一条的story
                    viewModel.emitNextMessage(it.nextMsgEmitDelay)
                }
            }
        }
        viewModel.statusInfo().observe(this) { status ->
            if (status != null) {
                // Status updates are merged into the loaded config; before storyInfo loads they
                // are dropped, though the header and cover are still refreshed.
                storyInfo?.storyConfig?.mergeStatusInfo(status)
                updateGameStatus()
                saveCoverUrl()
            }
        }
        viewModel.momentMessage().observe(this) {
            if (it == null) {
                return@observe
            }
            StoryMomentDialog(this@AiStoryActivity).apply {
                bindMoment(it.toMoment(), {
                }, false)
                show()
            }
        }
        viewModel.bgMusicChanged().observe(this) {
            // Re-runs the music check, which both starts and stops depending on the new setting.
            toggleBgMusic(true)
        }
        viewModel.audioVoiceChanged().observe(this) {
            // Turning voice auto-play off stops any clip that is playing.
            if (storyInfo?.autoPlayAudioVoice() == false) {
                audioPlayer?.stopPlayback()
            }
        }
    }

    private fun initClickInputView() {
        // Send starts disabled when the input is empty and then tracks the text in
        // afterTextChanged.
        binding.send.isEnabled = !binding.inputField.text.isNullOrEmpty()
        binding.back.onClick {
            onBackPressed()
        }
        binding.send.onClick {
            // Sending is blocked while the model reports a reply in progress.
            if (viewModel.isReplying()) {
                showMessage("对方正在回复中...")
                return@onClick
            }
            sendTextMessage()
        }
        binding.inputField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.send.isSelected = !s.isNullOrEmpty()
                binding.send.isEnabled = !s.isNullOrEmpty()
            }
        })
        binding.inputField.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                sendTextMessage()
            }
            false
        }
        // The fake edit stands in for the real input; tapping it swaps in the send footer and
        // opens the keyboard.
        binding.fakeEdit.onClick {
            if (viewModel.isReplying()) {
                showMessage("对方正在回复中...")
                return@onClick
            }
            binding.fakeEdit.visibility = View.GONE
            binding.sendFooter.visibility = View.VISIBLE
            inputPanel?.showKeyboard(true)
        }
        binding.more.onClick {
            inputPanel?.hidePanels()
            binding.drawer.openDrawer(5)
        }
        binding.momentEntry.onClick {
            MomentListSheetDialog(this).apply {
                setOpenMomentDetailListener {
                    dismiss()
                }
                open()
            }
        }
        binding.inspirationView.setViewModel(viewModel)
        // Stays hidden until otherSayingState reports the other side is silent.
        binding.inspirationView.visibility = View.GONE
    }

    override fun onBackPressed() {
        // Back first closes panels, then the drawer, and only then leaves the page.
        if (inputPanel?.hidePanels() == true) {
            return
        }
        if (binding.drawer.isDrawerOpen(5)) {
            binding.drawer.closeDrawers()
            return
        }
        super.onBackPressed()
    }

    private fun updateGameStatus() {
        updateHeaderInfo()
        // Runs on load, on each status update and after a rollback, so the footers always match
        // the latest config.
        if (storyInfo?.storyConfig?.isGameSuccess == true) {
            //游戏胜利之后显示业务按钮
            binding.endFooter.visibility = View.VISIBLE
            binding.opFooter.visibility = View.GONE
            binding.endButton.text = "查看奖励"
            //关闭panel
            inputPanel?.hidePanels()
        } else {
            binding.endFooter.visibility = View.GONE
            binding.opFooter.visibility = View.VISIBLE
        }
        // Offline takes priority: it shows the tips dialog and the offline end footer and returns
        // before the failure check.
        if (isOffLine()) {
            MagaTipsDialog(this).apply {
                setTips("该角色暂时已经下架\n您可在对话历史中回顾之前的剧情", null)
                show()
            }
            binding.endFooter.visibility = View.VISIBLE
            binding.opFooter.visibility = View.GONE
            binding.endButton.text = "角色已下线"
            return
        }
        if (storyInfo?.storyConfig?.isGameFailed == true) {
            // On failure, both cancel and the negative button close the page; the positive button
            // replays first and only then dismisses.
            MagaDialog(this).apply {
                configure(
                    "",
                    "很遗憾，${storyInfo?.aiMember?.displayName()}离开了",
                    "返回",
                    "重玩一次",
                    object : MagaDialogListener {
                        override fun onCancel(dialog: DialogInterface) {
                            dialog.dismiss()
                            this@AiStoryActivity.finish()
                        }

                        override fun onPositive(dialog: DialogInterface) {
                            this@apply.lifecycleScope.launch {
                                handleReplay()
                                dialog.dismiss()
                            }
                        }

                        override fun onNegative(dialog: DialogInterface) {
                            dialog.dismiss()
                            this@AiStoryActivity.finish()
                        }
                    },
                    false
                )
                show()
            }
        }
    }

    private fun isGameOver(): Boolean {
        // A story that is offline, won or lost all count as over; with no storyInfo loaded none of
        // them holds.
        return isOffLine() || storyInfo?.storyConfig?.isGameFailed == true || storyInfo?.storyConfig?.isGameSuccess == true
    }

    private fun isOffLine(): Boolean {
        return storyInfo?.isOffLine() == true
    }

    private fun isAtTop():Boolean{
        val linearLayoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // True only when item 0 is fully visible.
        return linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0
    }

    private fun isLastItemVisible(): Boolean {
        val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
        // With an empty list both sides are -1, because RecyclerView.NO_POSITION is -1, so this
        // reports true.
        val itemCount = layoutManager.itemCount
        return layoutManager.findLastCompletelyVisibleItemPosition() == itemCount - 1
    }

    private fun updateDrawerHalfMode() {
        // When the whole list fits, half mode is left as it is; otherwise it is on exactly when
        // the bottom item is fully visible.
        if (isAtTop() && isLastItemVisible()) {
        } else {
            if (isLastItemVisible()) {
                binding.contentLayout.setHalfMode(true)
            } else {
                binding.contentLayout.setHalfMode(false)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Both players are stopped and reset, the model is released, and the last item in the list
        // is stored for the next visit.
        audioPlayer?.stopPlayback()
        audioPlayer?.reset()
        bgMusicPlayer?.stopPlayback()
        bgMusicPlayer?.reset()
        viewModel.release()
        saveLastVisibleMessage()
    }

    private suspend fun loadHistory(): List<StoryChatMessage>? {
        // A failed fetch shows a message and yields null, which initData's null-or-empty checks
        // handle.
        val ret = viewModel.fetchHistory()
        if (ret == null) {
            showMessage("获取历史消息失败")
        }
        return ret?.messageList
    }

    private fun openReplayHistoryDialog() {
        val list = arrayListOf<Any>()
        // Only messages the model allows to be rolled back are offered as restart points.
        adapter.list.forEach {
            if (it is StoryChatMessage && it.canRollback()) {
                list.add(it)
            }
        }
        HistoryListDialog(this).apply {
            setHistoryList(list)
            setOnClickReplay { msgId ->
                this@AiStoryActivity.lifecycleScope.launch {
                    handleRepayFromOneMsg(msgId)
                }
            }
            open()
        }
    }

    private fun isAutoPlayAudioVoice() = storyInfo?.autoPlayAudioVoice() == true

    /**
     * Returns false after a failed rollback and true after the list has been rebuilt from the
     * server's result.
     */
    private suspend fun handleRepayFromOneMsg(msgId: Long): Boolean {
        val ret = viewModel.rollbackTo(msgId)
        if (ret == null) {
            showMessage("回溯历史失败")
            return false
        } else {
            audioPlayer?.pausePlayer()
            // An empty result clears the list; otherwise the server's list replaces the current
            // one.
            if (ret.messageList?.isEmpty() == true) {
                adapter.itemsClear()
            } else {
                adapter.itemsReset(ret.messageList)
            }
            scrollToBottomDelayed(10)
            // Clearing the last-seen id keeps a later resume from searching for a message the
            // rollback removed.
            saveLastSeenMessage(null)
            updateGameStatus()
            // If the server says the other side is still talking, the placeholder goes back and
            // the model waits; otherwise its state is reset.
            if (ret.isOtherSay) {
                //正在说，说话的状态
                adapter.itemsAppend(listOf(fakeSaying))
                viewModel.waitOtherSaying()
            } else {
                viewModel.resetState()
            }
            return true
        }
    }

    private suspend fun handleReplay() {
        // Everything after the pause is done only when the model accepts the replay; initData then
        // clears the list and reloads.
        if (viewModel.replay()) {
            audioPlayer?.pausePlayer()
            saveLastSeenMessage(null)
            initData()
        }
    }

    /**
     * clearall empties the list and forgets storyInfo, and isReplay resets the model state; both
     * default to true, as used by the retry button and replays.
     */
    fun initData(clearall: Boolean = true, isReplay: Boolean = true) {
        if (clearall) {
            adapter.itemsClear()
            storyInfo = null
        }
        if (isReplay) {
            viewModel.resetState()
        }
        lifecycleScope.launch {
            LoadingDialog.show(this@AiStoryActivity)
            storyInfo = viewModel.fetchStoryInfo(storyId ?: 0L, sessionId ?: 0L)
            // On a failed load, the retry dialog's button calls initData again with the defaults.
            if (storyInfo == null) {
                LoadingDialog.dismiss(this@AiStoryActivity)
                val retryDialog = RetryDialog(this@AiStoryActivity)
                retryDialog.setContent(
                    message = "服务器过载啦，请稍后重试",
                    buttonText = "刷新",
                    onClick = {
                        retryDialog.dismiss()
                        initData()
                    }
                )
                retryDialog.show()
                LoadingDialog.dismiss(this@AiStoryActivity)
                return@launch
            } else {
                updateGameStatus()
                toggleBgMusic(true)
                // Read before updateStart, which uses the same flag to pick the preview.
                val isFirstCome = storyInfo!!.isFirstCome
                updateStart()
                binding.drawerMenu.refresh()
                // An already won game jumps straight to the end page through the footer's click
                // handler.
                if (storyInfo?.storyConfig?.isGameSuccess == true) {
                    //如果游戏结束了，直接跳转到结束页
                    binding.endFooter.callOnClick()
                }
                saveCoverUrl()

                // A first visit loads no history; the preview's next button starts the talk
                // through sayHello.
                if (isFirstCome) {
                    LoadingDialog.dismiss(this@AiStoryActivity)
                    LoadingDialog.dismiss(this@AiStoryActivity)
                    return@launch
                } else {
                    //不是第一次来，先加载历史信息，然后加载到当前播放到的位置
                    val history = loadHistory()
                    LoadingDialog.dismiss(this@AiStoryActivity)
                    // A finished game shows its full history with nothing queued.
                    if (isGameOver()) {
                        adapter.itemsReset(history)
                        binding.contentLayout.setHalfMode(true)
                    } else {
                        if (!history.isNullOrEmpty()) {
                            // The server wants the other side to speak on entry, so the
                            // placeholder is added and the model starts talking.
                            if (storyInfo!!.isEnterStartSaying) {
                                adapter.itemsReset(history)
                                binding.contentLayout.setHalfMode(true)
                                adapter.itemsAppend(listOf(fakeSaying))
                                viewModel.startSaying()
                            } else {
                                //设置显示到哪一条
                                var showedPos = -1
                                val lastMsgId = getLastSeenMsg()
                                // No stored id means the search starts at position 0.
                                if (lastMsgId.isEmpty()) {
                                    showedPos = 0
                                }
                                if (lastMsgId.isNotEmpty()) {
                                    //寻找位置
                                    if (history.last().uniqueId != lastMsgId) {
                                        for (i in history.indices) {
                                            if (history[i] is StoryChatMessage) {
                                                if (history[i].uniqueId == lastMsgId) {
                                                    showedPos = i
                                                }
                                            }
                                        }
                                    }
                                }
                                // lastMessageId becomes the msgId just before the final msgId
                                // group. With msgIds [1,1,2,3,3], the final group is 3 and the one
                                // before is 2: a seen index of 2 shows items 0 to 2 and queues
                                // both 3s, while a seen index of 1 shows everything.
                                val isHistoryEnd = if (showedPos >= 0) {
                                    if (history[showedPos].msgId != history.last().msgId) {
                                        var lastMessageId = -1001L
                                        val lastIndexMessageId = history.last().msgId
                                        for (message in history.reversed()) {
                                            if (message.msgId != lastIndexMessageId) {
                                                if (lastMessageId == -1001L) {
                                                    lastMessageId = message.msgId
                                                }
                                            }
                                        }
                                        lastMessageId == history[showedPos].msgId
                                    } else {
                                        true
                                    }
                                } else {
                                    false
                                }
                                if (isHistoryEnd) {
                                    val historyPart = history.subList(0, showedPos + 1)
                                    val remainedPart = history.subList(showedPos + 1, history.size)
                                    adapter.itemsReset(historyPart)
                                    binding.contentLayout.setHalfMode(true)
                                    // The unseen tail is replayed through the model, and each
                                    // emitted message triggers the next from the newMessage
                                    // observer.
                                    viewModel.otherSayingState().setValue(true)
                                    viewModel.enqueueMessages(remainedPart)
                                } else {
                                    adapter.itemsReset(history)
                                    binding.contentLayout.setHalfMode(true)
                                    viewModel.otherSayingState().setValue(false)
                                    Logger.log("对方正在说", "initData  ------------------> set false")
                                }

                            }
                        }
                    }
                }
                LoadingDialog.dismiss(this@AiStoryActivity)
            }

        }

    }

    private fun playIncomingAudio(it: StoryChatMessage) {
        // No playback while the page is hidden, finishing or destroyed.
        if (!isPageVisible()) {
            return
        }
        if (isFinishing || isDestroyed) {
            return
        }
        //这里触发说出播放
        if (isAutoPlayAudioVoice() && !audioBusy.get() && it.isOtherMsg && it.hasAudio()) {
            val index = adapter.list.indexOf(it)
            // Only messages still in the list are played. indexOf gives -1 for a message no longer
            // in the list.
            if (index >= 0) {
                val viewHolder =
                    binding.recyclerView.findViewHolderForAdapterPosition(index)
                // A bound holder plays its own audio so its UI updates; with no bound holder the
                // activity plays the clip directly.
                if (viewHolder is StoryMsgOtherAudioTextHolder) {
                    viewHolder.playCurrentAudio(true)
                } else {
                    //没有找到holder,使用播放控制
                    playAudioMessage(it)
                }
                lastAudioMsgId = it.uniqueId ?: ""
            }
        }
    }

    private fun playNextAudio() {
        if (!isPageVisible()) {
            return
        }
        if (isFinishing || isDestroyed) {
            return
        }
        // Same gates as playIncomingAudio, except the message need not be from the other side.
        if (isAutoPlayAudioVoice() && !audioBusy.get()) {
            var nextAudioMsg: StoryChatMessage? = null
            if (lastAudioMsgId.isNotEmpty()) {
                // Until the last played message is found, no index passes the greater-than test,
                // so only audio messages after it qualify. With [A played, B no audio, C audio]
                // the pick is C.
                var nextMsgIndex = 10000
                for ((index, any) in adapter.list.withIndex()) {
                    if (any is StoryChatMessage && any.uniqueId == lastAudioMsgId) {
                        nextMsgIndex = index
                    }
                    if (any is StoryChatMessage && any.hasAudio() && index > nextMsgIndex) {
                        nextAudioMsg = any
                        break
                    }
                }
            } else {
                //没有播放过，取最后一条带语音的消息
                nextAudioMsg = adapter.list.reversed().firstOrNull {
                    it is StoryChatMessage && it.hasAudio()
                } as StoryChatMessage?
            }
            nextAudioMsg?.let {
                val index = adapter.list.indexOf(it)
                // Only positions above 0 are played from here.
                if (index > 0) {
                    val viewHolder =
                        binding.recyclerView.findViewHolderForAdapterPosition(index)
                    if (viewHolder is StoryMsgOtherAudioTextHolder) {
                        viewHolder.playCurrentAudio(true)
                    } else {
                        //没有找到holder,使用播放控制
                        playAudioMessage(it)
                    }
                    lastAudioMsgId = it.uniqueId ?: ""
                }
            }
        }
    }

    private fun playAudioMessage(it: StoryChatMessage) {
        if (it.hasAudio()) {
            Logger.log("私信语音", "没有找到holder----->播放")
            audioPlayer?.play(it.playingAudioPart, playbackListener)
            // Each direct play restarts the message's countdown, cancelling any earlier one; a
            // duration of 3 starts a 3000ms timer keyed by the message's uniqueId.
            it.timerCutDown?.cancel()
            it.timerCutDown = TimerCutDown()
            it.timerCutDown?.start(it.uniqueId ?: "", (it.duration * 1000).toLong())
        }
    }

    /** Takes what the end page hands back (next story, replay, replay from a message). */
    inner class EndPageResultCallback : ActivityResultCallback {
        override fun onFail(result: ActivityResultHolder) = EndBackResultHandler(this@AiStoryActivity).invoke(result)
    }

    /**
     * Internal entry points into the private replay, rollback, reload and id access above.
     */
    internal fun openReplayHistory() = openReplayHistoryDialog()
    internal suspend fun handleReplayOf() = handleReplay()
    internal suspend fun handleRepayFromOneMsgOf(id: Long) = handleRepayFromOneMsg(id)
    internal fun getStoryIdOf(): Long? = storyId
    internal fun getStoryModelOf(): StoryModel = viewModel
    internal fun initDataDefault() = initData()
    /**
     * Setting true keeps background music untouched through the next onPause and onResume.
     */
    internal fun setManualPlayFlag(flag: Boolean) {
        manualPlayFlag = flag
    }
}
