/*
 * Shows a read-only chat history screen that opens at a spot chosen by intent extras: the chat's
 * first messages, a given message, or a given day. onCreate builds the UI and a FlowAdapter whose
 * holders depend on the session type, then initData fetches a first screen through
 * ChatHistoryViewModel, fills the list and scrolls to the target message. Pull-down prepends older
 * pages and load-more appends newer ones. After every fetch, updateRefreshState re-enables each
 * direction from the view model's hasMore flags. Subclasses can override the fetch hooks,
 * formatResponse, initData, initUI and reportExposure.
 */
package com.garnenix.us.maga.ui.message.chat.history.record

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.history.record.service.ChatHistoryViewModel
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import kotlinx.coroutines.launch
import unnamed.ActivityChatRecordBinding
import unnamed.BaseActivity
import unnamed.ChatMessageHolders
import unnamed.ChatSessionType
import unnamed.EventTracker
import unnamed.IntMathUtils
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.NightModeManager

open class ChatRecordActivity: BaseActivity() {

    companion object {
        /**
         * The search-type constants are private, so other classes read them only through these
         * accessors.
         */
        fun readBeginSearchType() = beginSearchType
        fun readDateSearchType() = dateSearchType
        fun readKeywordSearchType() = keywordSearchType
        fun readContextSearchType() = contextSearchType

        // The pages that open the record name the type they ask for: the start of the chat, or
        // the message given as __some_id (a collected message, an inner voice, a search hit). A
        // little joy's record loads itself (ChatRecordJoyActivity).
        fun type() = beginSearchType
        fun historyType() = keywordSearchType
        fun collectHistoryType() = keywordSearchType
        val innerVoiceHistoryType: Int get() = keywordSearchType
        fun historyTypeInspireEvent() = contextSearchType

        /**
         * contextSearchType has no branch in fetchInitialMessages, which then returns null, and
         * getSearchTypeStr maps it to an empty string.
         */
        private const val beginSearchType = 1001
        private const val dateSearchType = 1002
        private const val keywordSearchType = 1003
        private const val contextSearchType = 1004
    }

    protected lateinit var binding: ActivityChatRecordBinding
    private lateinit var adapter: FlowAdapter

    protected val member: Member? by lazy { intent?.extras?.get("__intent_data") as? Member }
    /**
     * A missing extra, or one that is not an Int, falls back to beginSearchType, so the value is
     * never null in practice.
     */
    protected val chatHistoryType: Int? by lazy {
        intent?.extras?.get("__chat_history_type") as? Int ?: beginSearchType
    }
    protected val someId: Long? by lazy {
        // A missing or non-Long extra becomes 0L; for date search this value is passed as the day
        // to look up.
        intent?.extras?.get("__some_id") as? Long ?: 0L
    }
    protected val intentSession: Long? by lazy { intent?.extras?.get("__intent_session") as? Long ?: 0L }
    protected val intentSessionType: Int? by lazy {
        intent?.extras?.get("__intent_session_type") as? Int ?: 1
    }

    /**
     * Falls back to 1 when ChatSessionType.isAnyType rejects the extra; the code treats 256 and
     * 512 as special types and every other value as a one-to-one chat.
     */
    private fun getSessionType() = intentSessionType?.takeIf { ChatSessionType.isAnyType(it) } ?: 1

    /**
     * Created with the screen, keyed by the current member id; it holds the backward and forward
     * paging records that updateRefreshState reads.
     */
    protected val viewModel = ChatHistoryViewModel(MagaUsage.getMemberId())

    override fun attachBaseContext(newBase: Context) {
        // The local night mode must be set before super.attachBaseContext so this screen's
        // resources follow the app's own night setting.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    protected open fun initData() {
        // 加载初始化数据
        LoadingDialog.show(this)
        lifecycleScope.launch {
            val ret = fetchInitialMessages()
            // Runs even for a null or invalid response, so the title keeps the value initUI gave
            // it.
            refreshTitle(ret)
            if (ret != null && ret.isValid) {
                showMessagesAt(ret, ret.index)
            }
            updateRefreshState()
            LoadingDialog.dismiss(this@ChatRecordActivity)
        }
    }

    protected open fun initUI() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        if (NightModeManager.isNightMode()) binding.backIcon.setImageResource(R.drawable.icon_dynamic_detail_back_dark) else binding.backIcon.setImageResource(R.drawable.icon_dynamic_detail_back)
        // Only type 1 gets a title from the member name here; types 256 and 512 start blank and
        // get a title later from refreshTitle.
        binding.title.text = if (getSessionType() == 1)  getString(R.string.about_somebody, member?.name) else ""
        setupRefresh()
        setupAdapter()
    }

    private fun setupRefresh() {
        // Pull-down loads an older page and inserts it at index 0 so it sits above the current
        // messages.
        binding.refreshLayout.setOnRefreshListener {
            lifecycleScope.launch {
                val ret = viewModel.loadBackwardMsg(intentSession ?: 0L, member?.id ?: 0L, getSessionType())
                if (ret != null && ret.isValid) {
                    appendMsg(ret, append = false)
                }
                updateRefreshState()
            }
        }
        binding.refreshLayout.setOnLoadMoreListener {
            lifecycleScope.launch {
                val ret = fetchLatestMessages()
                if (ret != null && ret.isValid) {
                    appendMsg(ret)
                }
                updateRefreshState()
            }
        }
        // Both directions stay off until the first fetch has run and updateRefreshState has read
        // the hasMore flags.
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setEnableLoadMore(false)
    }

    fun updateRefreshState() {
        // Ends both spinner animations before the enable flags are reset, whichever direction
        // started the load.
        binding.refreshLayout.finishRefresh().finishLoadMore()
        binding.refreshLayout.setEnableRefresh(viewModel.backwardRecord.hasMore)
        binding.refreshLayout.setEnableLoadMore(viewModel.forwardRecord.hasMore)
    }

    /**
     * Only showMessagesAt goes through this hook; paged loads in appendMsg call formatMessages
     * directly.
     */
    protected open fun formatResponse(ret: ChatMessagesResponse): List<Any>? {
        return formatMessages(ret)
    }

    private fun appendMsg(ret: ChatMessagesResponse, append: Boolean = true) {
        val list = formatMessages(ret)
        if (append) {
            adapter.itemsAppend(list)
        } else {
            adapter.itemsAppend(0, list)
        }
    }

    protected open fun reportExposure() {
        val params = mutableMapOf<String, Any>()
        params["character_id"] = member?.aiRoleId ?: 0L
        params["character_mid"] = member?.id ?: 0L
        params["search_type_str"] = getSearchTypeStr()
        params["session_type"] = getSessionType()
        EventTracker.report("expose", "chat_history", "chat_history", params)
    }

    private fun reportRenderLocation(ret: ChatMessagesResponse) {
        val params = mutableMapOf<String, Any>()
        params["character_id"] = member?.aiRoleId ?: 0L
        params["character_mid"] = member?.id ?: 0L
        params["search_type_str"] = getSearchTypeStr()
        params["session_type"] = getSessionType()
        // Guards the index lookup, so an out-of-range index or a null list sends the event without
        // message_id.
        runCatching {
            ret.formatMsgList?.get(ret.index)?.let {
                params["message_id"] = it.msgId
            }
        }
        EventTracker.report("render", "chat_history", "location_first_cell", params)
    }

    protected fun getSearchTypeStr() = when {
        chatHistoryType == beginSearchType -> "begin_search"
        chatHistoryType == dateSearchType -> "date_search"
        chatHistoryType == keywordSearchType -> "keyword_search"
        else -> ""
    }

    private fun formatMessages(ret: ChatMessagesResponse): List<Any>? {
        return when (getSessionType()) {
            // Session types 256 and 512 both use the group formatter; every other type uses the
            // single-chat formatter.
            256 -> {
                ret.formatMsgList?.let { ChatSessionHelper.formatGroupMessages(it) }
            }
            512 -> {
                ret.formatMsgList?.let { ChatSessionHelper.formatGroupMessages(it) }
            }
            else -> {
                ret.formatMsgList?.let { ChatSessionHelper.formatSingleMessages(it) }
            }
        }
    }

    fun showMessagesAt(ret: ChatMessagesResponse, index: Int) {
        reportRenderLocation(ret)
        val list = formatResponse(ret)
        // Replaces all list items, so any earlier pages are dropped.
        adapter.itemsReset(list)
        runCatching {
            val data = ret.formatMsgList!![index]
            if (index != 0) {
                // Looks up the formatted data object of the target message; indexOf gives -1 when
                // that object is not in the adapter list, and the result then goes through
                // IntMathUtils.clamp with 0.
                val position = adapter.list.indexOf(data.data!!)
                val _position = IntMathUtils.clamp(0, position)
                // The 200dp offset leaves the target below the top edge; at density 3.0 it is 600
                // px. Any failure in this block, such as a bad index or a null data field, is
                // swallowed and the list stays at the top.
                UiConfig.scrollToPositionWithOffset(
                    binding.recyclerview,
                    _position,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, Resources.getSystem().displayMetrics).toInt(),
                    false
                )
            }
        }
    }

    private fun refreshTitle(ret: ChatMessagesResponse?) {
        when (getSessionType()) {
            256 -> {
                // A name that is blank after trimming leaves the current title in place.
                ret?.weChatInfo?.remarkName?.trim()?.takeIf { !it.isNullOrEmpty() }?.let {
                    binding.title.text = getString(R.string.about_somebody, truncateName(it))
                }
            }
            512 -> {
                ret?.groupInfo?.groupName?.trim()?.takeIf { !it.isNullOrEmpty() }?.let {
                    binding.title.text = getString(R.string.chat_group_about_somebody, truncateName(it))
                }
            }
        }
    }

    private fun setupAdapter() {
        when (getSessionType()) {
            256 -> {
                // Each session type registers its own holder set and resolver for ChatMessageData.
                ChatMessageHolders.registerPhoneHolders(FlowAdapter.Builder().with(this)).build().also {
                    it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createPhoneResolver())
                }
            }
            512 -> {
                ChatMessageHolders.registerGroupHolders(FlowAdapter.Builder().with(this)).build().also {
                    it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createGroupResolver())
                }
            }
            else -> {
                ChatMessageHolders.registerDefaultHolders(FlowAdapter.Builder().with(this)).build().also {
                    it.addDispatcher(ChatMessageData::class.java, ChatMessageHolders.createDefaultResolver())
                }
            }
        }.let {
            adapter = it
            val layoutManager = LinearLayoutManager(this)
            binding.recyclerview.layoutManager = layoutManager
            binding.recyclerview.adapter = adapter
            // Uses the same keys as ChatMessageActivity so shared holders can reach the list,
            // member, session and view model; the history-mode flag is set to true here.
            adapter.extend(ChatMessageActivity.keyRecyclerView(), binding.recyclerview)
            adapter.extend(ChatMessageActivity.keyHistoryMode(), true)
            adapter.extend(ChatMessageActivity.keyMember(), member)
            adapter.extend(ChatMessageActivity.keySessionId(), intentSession)
            adapter.extend(ChatMessageActivity.keySessionType(), getSessionType())
            adapter.extend(ChatMessageActivity.keyViewModel(), viewModel)
        }
    }

    private fun truncateName(name: String): String {
        // Counts code points rather than chars so an emoji's surrogate pair is never split; a
        // 9-code-point name becomes its first 7 code points plus "....".
        val codeLength = name.codePointCount(0, name.length)
        if (codeLength <= 7) {
            return name
        }
        val index = name.offsetByCodePoints(0, 7)
        val str = name.substring(0, index)
        return "$str...."
    }

    /**
     * Picks the first-screen query from chatHistoryType; missing member or session ids are sent as
     * 0L.
     */
    protected open suspend fun fetchInitialMessages(): ChatMessagesResponse? {
        val session = intentSession ?: 0L
        if (chatHistoryType == beginSearchType) {
            Logger2.info("私信-消息历史", "initData 回到最初场景")
            return viewModel.getChatFirstMeetScene(session, member?.id ?: 0L, getSessionType())
        } else if (chatHistoryType == keywordSearchType) {
            Logger2.info("私信-消息历史", "initData 定位历史记录")
            return viewModel.getChatFirstScreenByOneMsg(session, member?.id ?: 0L, getSessionType(), someId ?: 0L)
        } else if (chatHistoryType == dateSearchType) {
            Logger2.info("私信-消息历史", "initData 定位某一天")
            return viewModel.getChatFirstScreenByOneDay(session, member?.id ?: 0L, getSessionType(), someId ?: 0L)
        }
        return null
    }

    /**
     * Hook behind load-more; subclasses can swap the source of newer pages.
     */
    protected open suspend fun fetchLatestMessages(): ChatMessagesResponse? {
        return viewModel.loadForwardMsg(intentSession ?: 0L, member?.id ?: 0L, getSessionType())
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so one visit can send several exposure events.
        reportExposure()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The status bar callback pushes the top bar down by the reported top inset.
        setupStatusBar(!NightModeManager.isNightMode()) { backEvent ->
            with(binding.topBar) {
                updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = backEvent.topInset
                }
            }
        }
        // initUI has to run first because it creates the adapter that initData fills.
        initUI()
        initData()
    }

}
