/*
 * Shows a member's usable chat archives, grouped under their parent entries, and lets the user
 * pick one to switch the chat to. onCreate reads the member from the intent, then sets up views,
 * observers and the first fetch through ChatArchiveModel. Each result rebuilds the list and
 * records which archive is in use as currentArchive. A tap stores the tapped archive as
 * pendingArchive, repaints every row and updates the go-chat button. The button is enabled, and
 * opens the chat, only when pendingArchive names a different session than currentArchive.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveForWeChatHolder
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveForWeChatTitleHolder
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openLittlePhoneChatWithIdentitySelect
import com.scwang.smart.refresh.layout.api.RefreshLayout
import unnamed.BaseActivity
import unnamed.ChatArchiveListForWeChatBinding
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class ChatArchiveListForWeChatActivity : BaseActivity() {
    private lateinit var binding: ChatArchiveListForWeChatBinding
    private val viewModel: ChatArchiveModel by viewModels()
    /**
     * Null when the extra is missing or is not a Member; onCreate then finishes, and later code
     * such as loadArchives relies on that check.
     */
    private val member: Member? by lazy { this.intent?.extras?.get("__intent_data") as? Member }
    private val adapter: FlowAdapter by activityFlowAdapter(
        ChatArchiveForWeChatTitleHolder::class.java,
        ChatArchiveForWeChatHolder::class.java
    )

    /**
     * Archive the user tapped; it is kept across reloads only while its sessionId is still among
     * the usable archives.
     */
    private var pendingArchive: ChatArchiveData? = null
    /**
     * Cleared on every result and set to the usable archive whose isInUse is true; if several are,
     * the last one in list order wins.
     */
    private var currentArchive: ChatArchiveData? = null

    /**
     * Sets the delegate's local night mode from NightModeManager before the base context is
     * attached.
     */
    override fun attachBaseContext(newBase: Context) {
        NightModeManager.let {
            if (it.isNightMode()) {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
            } else {
                delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
            }
        }
        super.attachBaseContext(newBase)
    }

    private fun initObservers() {

        // Ends the refresh and the dialog without touching the rows, so the empty view appears
        // only if the adapter already had no items.
        viewModel.emptyLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
            setEmptyState(adapter.isEmpty())
            LoadingDialog.dismiss(this)
        }

        // Flattens the result into one row list: each entry is followed by its usable archives.
        // Entries A with two usable archives and B with none give four rows: A, a1, a2, B.
        viewModel.weChatBindLiveData.observe(this) { ret ->
            val viewDataList = mutableListOf<Any>()
            val archiveList = mutableListOf<ChatArchiveData>()

            currentArchive = null

            ret.list.orEmpty().forEach { domainData ->
                viewDataList.add(domainData)

                // 只显示满足条件的存档
                domainData.archives.orEmpty().filter { it.canUse() }.forEach { archiveData ->
                    if (archiveData.isInUse()) {
                        currentArchive = archiveData
                    }
                    archiveList.add(archiveData)
                    viewDataList.add(archiveData)
                }
            }

            // Replaces all rows; row highlighting is redone in the holder bind callback.
            adapter.itemsReset(viewDataList)

            // Matched by sessionId rather than object identity, because each fetch delivers new
            // archive objects.
            if (pendingArchive != null && archiveList.none { it.sessionId == pendingArchive?.sessionId }) {
                // 如果原存档已经不是可用存档 则要把它作废
                pendingArchive = null
            }

            // Runs after currentArchive and pendingArchive have both been settled for the new
            // list.
            updateButtonState()

            binding.refreshLayout.finishRefresh()
            setEmptyState(adapter.isEmpty())
            LoadingDialog.dismiss(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ChatArchiveListForWeChatBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The top inset becomes the top bar's margin, and the status bar style follows night mode.
        applyTopInset(lightStatusBar = !NightModeManager.isNightMode()) {
            val lp = binding.topBar.layoutParams as ViewGroup.MarginLayoutParams
            lp.topMargin = it.topInset
            binding.topBar.layoutParams = lp
        }
        // Nothing past the view setup has run yet, so finishing here leaves no listeners or fetch
        // behind.
        if (member == null) {
            finish()
            return
        }
        initUI()
        initObservers()
        // Only this first load shows the loading dialog; pull-to-refresh calls loadArchives
        // without it.
        loadArchives(true)
    }

    override fun onResume() {
        super.onResume()
        // Sends the exposure event on every resume, including returns to this page, not just on
        // creation.
        member?.let {
            EventTracker.track(
                "expose",
                "wechat",
                "back_up_page",
                mapOf(
                    "character_id" to it.aiRoleId,
                    "character_mid" to it.id,
                )
            )
        }
    }

    private fun initRecyclerView() {
        // Hands the member to the holders through the adapter's extend key.
        adapter.extend(ChatMessageActivity.memberExtendKey(), member)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // No item animator, so the full rebind after each tap repaints rows without change
        // animations.
        binding.recyclerView.itemAnimator = null
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatArchiveForWeChatHolder>() {

            override fun onSugarHolderBindData(holder: ChatArchiveForWeChatHolder) {
                super.onSugarHolderBindData(holder)
                // A row is drawn as checked only when a pending archive exists, differs from the
                // one in use, and is this row's data; picking the in-use archive leaves every row
                // unchecked.
                if (pendingArchive != null && pendingArchive != currentArchive) {
                    if (pendingArchive == holder.data) {
                        holder.binding.container.setBackgroundResource(R.drawable.bg_wechat_checked)
                    } else {
                        holder.binding.container.setBackgroundResource(R.drawable.bg_wechat_unchecked)
                    }
                } else {
                    holder.binding.container.setBackgroundResource(R.drawable.bg_wechat_unchecked)
                }
                // Set again on every bind so the click uses the data the holder currently shows.
                holder.itemView.setThrottleClickListener {
                    pendingArchive = holder.data
                    // Rebinds all rows so the previously checked row goes back to unchecked.
                    adapter.notifyDataSetChanged()
                    updateButtonState()
                }
            }
        })
    }

    private fun initRefresh() {
        binding.refreshLayout.setEnableLoadMore(false)
        binding.refreshLayout.setEnableRefresh(true)
        binding.refreshLayout.setOnRefreshListener(::handleRefresh)
    }

    private fun initUI() {
        binding.back.setThrottleClickListener { onBackPressed() }
        binding.goChat.setThrottleClickListener {
            // Local copies let the nullable fields be smart-cast below.
            val pendingArchive = pendingArchive
            val currentArchive = currentArchive
            if (pendingArchive == null) {
                return@setThrottleClickListener
            }

            // Picking the archive already in use does nothing, matching the disabled button.
            if (currentArchive != null && pendingArchive.sessionId == currentArchive.sessionId) {
                return@setThrottleClickListener
            }

            val member = member ?: return@setThrottleClickListener
            EventTracker.track(
                "click",
                "wechat",
                "back_up_page_chat",
                mapOf(
                    "character_id" to member.aiRoleId,
                    "character_mid" to member.id,
                )
            )
            // Opens the chat with the pending archive's ids; this activity finishes only when the
            // trailing callback is invoked.
            this.openLittlePhoneChatWithIdentitySelect(
                chatCharMid = pendingArchive.charMid,
                chatSessionId = pendingArchive.sessionId,
                bindSessionId = pendingArchive.bindSessionId,
                needSelectIdentity = pendingArchive.needSelectIdentityCard(),
                openFrom = "archive_switch"
            ) {
                finish()
            }
        }

        initRefresh()
        initRecyclerView()
        updateButtonState()
    }

    /**
     * When logged out no fetch runs and the empty state is shown at once.
     */
    private fun loadArchives(visible: Boolean = false) {
        if (!AuthManager.isLoggedIn()) {
            binding.refreshLayout.finishRefresh()
            setEmptyState(true)
            return
        }

        if (visible) {
            LoadingDialog.show(this)
        }
        viewModel.fetchAvailableChatArchives(member!!.id)
    }

    /**
     * The empty state shows only the image; the retry button and text are hidden.
     */
    private fun setEmptyState(isEmpty: Boolean) {
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.img_chat_archive_empty)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun handleRefresh(it: RefreshLayout) {
        loadArchives()
    }

    /**
     * Example: pending session 7 with current session 7 leaves the button disabled at alpha 0.5,
     * while pending 7 with current 3, or with no current archive, enables it at full alpha.
     */
    private fun updateButtonState() {
        var enable = false
        pendingArchive?.let {
            if (currentArchive == null || it.sessionId != currentArchive?.sessionId) {
                enable = true
            }
        }

        binding.goChat.isEnabled = enable
        binding.goChat.alpha = if (enable) 1f else 0.5f
    }
}
