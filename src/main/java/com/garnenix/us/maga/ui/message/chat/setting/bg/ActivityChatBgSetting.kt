/*
 * Shows a three-column grid of chat background cards for one member and session. The user can
 * preview a card full screen or select it in the grid, and the choice is applied through
 * ChatSettingRepository. Intent extras supply the member, session id, session type and review
 * status. The session type also decides whether an upload entry leads the list; that entry opens
 * the Matisse picker, then uploads the chosen image and sets it as the background. On success,
 * both ways of applying a background post ChatBgChangedEvent and finish the activity.
 */
package com.garnenix.us.maga.ui.message.chat.setting.bg

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.databinding.ActivityChatBgSettingBinding
import com.garnenix.us.maga.api.EmptyContentException
import com.garnenix.us.maga.api.entity.AiRoleReviewStatus
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.message.chat.setting.bg.holder.AgiChatBgCardHolder
import com.garnenix.us.maga.ui.message.chat.setting.bg.holder.ChatCustomBgUploadHolder
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import com.garnenix.us.maga.ui.message.chat.setting.service.data.ChatBgCard
import com.garnenix.us.maga.util.ImageUploader
import com.garnenix.us.maga.util.matisse.MatisseHelper
import com.zhihu.matisse.internal.entity.Item
import unnamed.BaseActivity
import unnamed.ChatBgChangedEvent
import unnamed.ChatBgHeader
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.MagaImageLoader
import unnamed.MatisseResult
import unnamed.NightModeManager
import unnamed.ChatEventTracker
import unnamed.activityFlowAdapter
import kotlinx.coroutines.launch

class ActivityChatBgSetting : BaseActivity() {
    companion object {
        private const val EXTRA_MEMBER = "__intent_data"
        private const val EXTRA_SESSION = "__intent_session"
        private const val EXTRA_REVIEW_STATUS = "__intent_extra"
        private const val EXTRA_SESSION_TYPE = "__intent_session_type"
    }

    /**
     * Gives each item 10dp of space below and 6dp on each side, but only when the list uses a
     * staggered grid. It checks the layout manager of the RecyclerView passed in at construction,
     * not of parent.
     */
    private class SpacingDecoration(private val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                val layoutParams =
                    view.layoutParams as StaggeredGridLayoutManager.LayoutParams
                // Converts with the system display metrics, so at density 3.0 the 10dp becomes
                // 30px; toInt drops any fraction.
                outRect.bottom =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                outRect.left =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                outRect.right =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        6f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
            }
        }
    }

    private lateinit var binding: ActivityChatBgSettingBinding
    private val adapter: FlowAdapter by activityFlowAdapter(
        ChatCustomBgUploadHolder::class.java,
        AgiChatBgCardHolder::class.java
    )
    private val repository = ChatSettingRepository()
    /**
     * Each extra is read once, on first access. A missing or wrongly typed member is null, and the
     * repository and tracking calls then send 0L as its id.
     */
    private val member by lazy { intent?.extras?.get(EXTRA_MEMBER) as? Member }
    /**
     * A missing session id falls back to 0L. A missing session type falls back to 1, which
     * hasCustomBgPermission rejects, so no upload entry is shown.
     */
    private val sessionId by lazy { intent?.extras?.get(EXTRA_SESSION) as? Long ?: 0L }
    private val reviewStatus by lazy {
        intent?.extras?.get(EXTRA_REVIEW_STATUS) as? AiRoleReviewStatus
    }
    private val sessionType by lazy {
        intent?.extras?.get(EXTRA_SESSION_TYPE) as? Int ?: 1
    }
    /**
     * Holds the items picked in the last Matisse result. They are passed back into the picker on
     * each open, and cleared and refilled only after a successful pick.
     */
    private val selectedItems = ArrayList<Item>()
    /**
     * Shows either the empty view or the grid, never both.
     */
    private fun updateEmptyState(empty: Boolean, e: Throwable? = null) = if (empty) {
        binding.emptyView.visibility = View.VISIBLE
        binding.emptyView.showEmpty("空空如也～", EmptyContentException())
        binding.recyclerView.visibility = View.GONE
    } else {
        binding.emptyView.visibility = View.GONE
        binding.recyclerView.visibility = View.VISIBLE
    }

    /**
     * Fills the full-screen preview for one card and binds its confirm button. In night mode a
     * non-empty coverUrlNight wins; otherwise coverUrl is used. For example, night mode with
     * coverUrlNight "" falls back to coverUrl.
     */
    fun updateBigView(data: ChatBgCard) {
        // Switches the status bar mode to false for cards that are not in the default pure mode;
        // goToFirstPage sets it back.
        if (!data.isDefaultPureMode()) {
            applyStatusBarMode(false) {}
        }
        val imageUrl =
            when (NightModeManager.isNightMode()) {
                true -> data.coverUrlNight?.takeIf { t ->
                    t.isNotEmpty()
                } ?: data.coverUrl

                false -> data.coverUrl
            }
        // A null cover URL becomes an empty string rather than skipping the load.
        MagaImageLoader.loadCenterInsideImage(binding.bigCover, imageUrl.orEmpty(), true)
        binding.previewBack.setThrottleClickListener { goToFirstPage() }
        // The confirm button is enabled and styled as active only when the card can be used;
        // otherwise it is disabled and shows the card's own hint text.
        if (data.canUse()) {
            binding.confirm.isEnabled = true
            binding.confirm.text = "设置为聊天背景"
            binding.confirm.setTextColor(getColorRes(R.color.text_primary_white, this))
            binding.confirm.setBackgroundResource(R.drawable.bg_chat_setting_delete_bg_path)
        } else {
            binding.confirm.isEnabled = false
            binding.confirm.text = data.hint
            binding.confirm.setTextColor(getColorRes(R.color.text_tertiary_disable, this))
            binding.confirm.setBackgroundResource(R.drawable.bg_chat_setting_reset_bg_path)
        }
        // The listener is set again on each preview, so confirm always applies the card shown
        // last.
        binding.confirm.setThrottleClickListener { setNewBg(data) }
    }
    /**
     * Fetches the whole card list on each call and marks the card that is in use as selected, so
     * it starts highlighted. It then replaces the adapter contents, with the header first when
     * permitted, and ends the load-more spinner. A null response is treated as an empty list.
     */
    private fun refreshData() {
        lifecycleScope.launch {
            val bgList =
                repository.getImgCoverBgList(
                    member?.id ?: 0L,
                    sessionId,
                    sessionType,
                )?.also {
                    it.forEach { card ->
                        card.selected = card.isInUse
                    }
                }
            adapter.itemsReset(wrapWithHeader(bgList.orEmpty()))
            binding.refreshLayout.finishLoadMore()
            updateEmptyState(adapter.isEmpty())
        }
    }

    // 上传用户选择的图片并设为聊天背景
    private fun uploadAndSetCustomBg(localPath: String) {
        if (!hasCustomBgPermission()) return
        LoadingDialog.show(this)
        lifecycleScope.launch {
            try {
                val mediaId = ImageUploader.uploadImage(localPath)
                // A media id of zero or less counts as a failed upload. The early return still
                // runs the finally block, so the loading dialog closes.
                if (mediaId <= 0L) {
                    "图片上传失败，请稍后重试".showMessage()
                    return@launch
                }
                // A null card ends the coroutine with no message and leaves the activity open.
                val card =
                    repository.setCustomBgImage(member?.id ?: 0L, sessionId, sessionType, mediaId)
                        ?: return@launch
                EventBus.post(ChatBgChangedEvent(member ?: Member(0L), sessionId, card))
                "设置成功".showMessage()
                finish()
            } finally {
                LoadingDialog.dismiss(this@ActivityChatBgSetting)
            }
        }
    }
    override fun attachBaseContext(newBase: Context) {
        // The local night mode is set before super.attachBaseContext, so the activity's context
        // follows NightModeManager rather than the default mode.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }
    // 构建「列表头部上传入口 + 结果集」的最终数据源
    private fun wrapWithHeader(cards: List<ChatBgCard>): List<Any> {
        // Without permission the list holds cards only and starts at index 0. setNewBg checks for
        // this case before inserting.
        if (!hasCustomBgPermission()) return cards
        val result = mutableListOf<Any>()
        result.add(ChatBgHeader())
        result.addAll(cards)
        return result
    }
    /**
     * While the preview is open, back returns to the grid instead of leaving the activity.
     */
    override fun onBackPressed() = if (binding.bigContainer.isVisible) {
        goToFirstPage()
    } else {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatBgSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Uses a light status bar when not in night mode. The callback pushes both top bars down
        // by the status bar height.
        applyStatusBarMode(NightModeManager.isNightMode().not()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight
            }
            binding.previewTopBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.statusBarHeight
            }
        }
        // initUI runs first so the adapter, listeners and header-only list are in place before
        // refreshData's result arrives.
        initUI()
        refreshData()
    }
    override fun onResume() {
        super.onResume()
        // Sends an exposure event on every resume, with 0L for ids when the member is missing.
        EventTracker.track(
            "expose",
            "chat",
            "chat_bg_setting",
            mapOf("character_id" to (member?.aiRoleId ?: 0L), "character_mid" to (member?.id ?: 0L))
        )
    }
    private fun goToFirstPage() {
        applyStatusBarMode(NightModeManager.isNightMode().not()) {}
        binding.bigContainer.visibility = View.GONE
        binding.listPage.visibility = View.VISIBLE
    }
    private fun initRecyclerView() {
        binding.recyclerView.apply {
            adapter = this@ActivityChatBgSetting.adapter
            // Runs on every bind, so each click listener reads holder.data as it is at click time.
            this@ActivityChatBgSetting.adapter.addSugarHolderListener(object :
                    FlowAdapter.SugarHolderListener<AgiChatBgCardHolder>() {
                override fun onSugarHolderBindData(holder: AgiChatBgCardHolder) {
                    super.onSugarHolderBindData(holder)
                    // Tapping the preview area hides the grid and opens the full-screen preview
                    // for this card.
                    holder.binding.preview.setThrottleClickListener {
                        binding.listPage.visibility = View.GONE
                        binding.bigContainer.visibility = View.VISIBLE
                        updateBigView(holder.data)
                    }
                    // Tapping a selected card deselects only that card. Tapping any other card
                    // clears every card's selection, selects this one, redraws the whole list, and
                    // sets confirm1 the same way updateBigView sets confirm.
                    holder.itemView.setThrottleClickListener {
                        if (holder.data.selected) {
                            holder.data.selected = false
                            holder.matchesData(holder.data)
                        } else {
                            // 取消其他背景卡的选中状态
                            this@ActivityChatBgSetting.adapter.list.filterIsInstance<ChatBgCard>()
                                .forEach { it.selected = false }
                            holder.data.selected = true
                            this@ActivityChatBgSetting.adapter.notifyDataSetChanged()
                            if (holder.data.canUse()) {
                                binding.confirm1.isEnabled = true
                                binding.confirm1.text = "设置为聊天背景"
                                binding.confirm1.setTextColor(
                                    getColorRes(R.color.text_primary_white, this@ActivityChatBgSetting)
                                )
                                binding.confirm1.setBackgroundResource(
                                    R.drawable.bg_chat_setting_delete_bg_path
                                )
                            } else {
                                binding.confirm1.isEnabled = false
                                binding.confirm1.text = holder.data.hint
                                binding.confirm1.setTextColor(
                                    getColorRes(R.color.text_tertiary_disable, this@ActivityChatBgSetting)
                                )
                                binding.confirm1.setBackgroundResource(
                                    R.drawable.bg_chat_setting_reset_bg_path
                                )
                            }
                        }
                    }
                }
            })
            // 自定义聊天背景上传卡点击，跳转 Matisse 选图
            this@ActivityChatBgSetting.adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatCustomBgUploadHolder>() {
                override fun onSugarHolderBindData(holder: ChatCustomBgUploadHolder) {
                    super.onSugarHolderBindData(holder)
                    holder.itemView.setThrottleClickListener {
                        if (!hasCustomBgPermission()) return@setThrottleClickListener
                        ChatEventTracker.trackChangeBgClick(sessionType)
                        openCustomBgPicker()
                    }
                }
            })
            // Uses three vertical columns. GAP_HANDLING_NONE keeps items from being moved to close
            // gaps, and a null item animator makes full redraws happen without change animations.
            layoutManager = StaggeredGridLayoutManager(3, RecyclerView.VERTICAL).apply {
                gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
            }
            itemAnimator = null
            addItemDecoration(SpacingDecoration(this))
        }
        // Applies the first card marked selected; with none selected, it only shows a prompt.
        binding.confirm1.setThrottleClickListener {
            val selected = adapter.list
                .filterIsInstance<ChatBgCard>()
                .firstOrNull { it.selected }
            if (selected != null) {
                setNewBg(selected)
            } else {
                "请选中一张背景".showMessage()
            }
        }
        adapter.itemsReset(wrapWithHeader(emptyList()))
    }
    private fun initRefreshLayout() {
        binding.refreshLayout.apply {
            // Pull to refresh is off. Load more calls refreshData, which reloads and replaces the
            // whole list.
            setEnableLoadMore(true)
            setEnableRefresh(false)
            this.setOnLoadMoreListener {
                refreshData()
            }
        }
    }
    private fun initUI() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        // The in-review notice shows only when the review status says it is in review; a null
        // status hides it.
        binding.inReview.isVisible = reviewStatus?.inReview() == true
        initRefreshLayout()
        initRecyclerView()
    }
    // 打开自定义聊天背景选图器
    private fun openCustomBgPicker() {
        if (!hasCustomBgPermission()) return
        // Opens the picker with the previous picks and the constant 307. The callback acts only on
        // RESULT_OK with non-null data; any other result does nothing.
        MatisseHelper.openPicker(
            this,
            selectedItems,
            307,
            call = { _, resultCode, data ->
                if (resultCode == RESULT_OK && data != null) {
                    // Reading the result is wrapped in runCatching, so an exception, an empty
                    // result or a blank path all lead to the same failure message.
                    val localPath = runCatching {
                        selectedItems.clear()
                        selectedItems.addAll(MatisseResult.getResultItems(data))
                        MatisseHelper.getResultMedia(data)
                            .firstOrNull()
                            ?.path
                            ?.takeUnless { it.isBlank() }
                    }.getOrNull()
                    if (localPath != null) {
                        uploadAndSetCustomBg(localPath)
                    } else {
                        "读取图片失败，请重试".showMessage()
                    }
                }
            }
        )
    }
    /**
     * Applies a card and, on success, moves it to the top of the list. The card is removed before
     * all remaining cards have isInUse and selected cleared, so it keeps its own true flags. It is
     * then re-inserted after the header if there is one. For example, choosing C in [Header, A, B,
     * C] gives [Header, C, A, B]. On failure only the dialog is dismissed.
     */
    private fun setNewBg(data: ChatBgCard) {
        LoadingDialog.show(this)
        lifecycleScope.launch {
            val success = repository.setImgCardBg(member?.id ?: 0L, sessionId, sessionType, data)
            LoadingDialog.dismiss(this@ActivityChatBgSetting)
            if (success) {
                data.isInUse = true
                data.selected = true

                adapter.list.remove(data)
                val list = adapter.list
                list.filterIsInstance<ChatBgCard>().forEach {
                    it.isInUse = false
                    it.selected = false
                }

                // 有头部 Item 时插在其后
                val hasHeader = adapter.list.firstOrNull() is ChatBgHeader
                val insertIndex = if (hasHeader) 1 else 0
                adapter.list.add(insertIndex, data)
                adapter.notifyDataSetChanged()

                "设置成功".showMessage()
                EventBus.post(ChatBgChangedEvent(member ?: Member(0L), sessionId, data))
                // Returns the status bar and page visibility to the grid state before the activity
                // finishes.
                goToFirstPage()
                finish()
            }
        }
    }

    /**
     * Custom background upload is allowed only for session types 256 and 512. The check is
     * repeated when building the header, on upload card clicks, when opening the picker and before
     * uploading.
     */
    private fun hasCustomBgPermission(): Boolean =
        sessionType == 256 ||
            sessionType == 512
}
