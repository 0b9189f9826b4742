/*
 * Shows a half-screen picker of chat identities for the Member passed in the intent, and opens the
 * chat page with that member once an identity is chosen. onCreate sets up the list, click handlers
 * and LiveData observers, then fades the content in and asks ChatArchiveModel for the archive
 * list. The observer filters that list, preselects its first entry and hands it to the adapter.
 * Selection lives in each ChatArchiveData's isLocalSelectEd flag, which the item click handler and
 * the go-to-chat button both read.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.gyf.immersionbar.ImmersionBar
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveSelectHolder
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPageByMember
import unnamed.BaseActivity
import unnamed.ChatArchiveHalfBinding
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.activityFlowAdapter

class ChatArchiveHalfActivity : BaseActivity() {
    /**
     * Resolves to null when the extra is missing or is not a Member, and onCreate then closes the
     * page.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data").let {
            return@let if (it is Member) it else null
        }
    }
    private val model by viewModels<ChatArchiveModel>()
    private val adapter: FlowAdapter by activityFlowAdapter(this, ChatArchiveSelectHolder::class.java)
    private lateinit var binding: ChatArchiveHalfBinding

    override fun finish() {
        // Clears the content's alpha before closing, so it does not stay visible during the exit
        // transition.
        hideContent()

        super.finish()

        overridePendingTransition(2130772009, 2130772018)
    }

    private fun hideContent() {
        binding.content.alpha = 0f
    }

    override fun attachBaseContext(newBase: Context) {
        // 按当前夜间模式设置本页面的夜间模式
        if (NightModeManager.isNightMode()) {
            // The local night mode is set before super.attachBaseContext so this page follows
            // NightModeManager rather than the system setting.
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            delegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        super.attachBaseContext(newBase)
    }

    /** 点击事件初始化 */
    private fun initClick() {
        // Tapping either the content or the background area closes the page.
        listOf(binding.content, binding.background).forEach { v ->
            v.setThrottleClickListener {
                finish()
            }
        }

        // 点击身份选择框
        binding.container.setThrottleClickListener {

        }

        // 点击进入聊天页面
        binding.gotoChat.setThrottleClickListener {
            (adapter.list.firstOrNull { (it as ChatArchiveData).isLocalSelectEd } as? ChatArchiveData)?.let { _ ->
                openChatPageByMember(member!!) {
                    // The page closes only when the callback reports true; otherwise the picker
                    // stays open.
                    if (it) {
                        finish()
                    }
                }
            }
        }
    }

    /** LiveData监听初始化 */
    private fun initObservers() {
        model.emptyLiveData.observe(this) {
            LoadingDialog.dismiss(this)
        }

        model.chatArchiveListLiveData.observe(this) {
            (it.identityList ?: emptyList())
                    .filter { data -> data.canUse() && data.isCreated() }.let { list ->

                        list.firstOrNull()?.let { data ->
                            data.isLocalSelectEd = true
                        }

                        adapter.itemsReset(list)
                    }

            LoadingDialog.dismiss(this)
        }
    }


    /** 列表初始化 */
    private fun initList() {
        // Makes the member available to each ChatArchiveSelectHolder under the chat page's extra
        // key.
        adapter.extend(ChatMessageActivity.memberExtraKey(), member)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // With no item animator, the full refresh after each selection redraws rows without change
        // animations.
        binding.recyclerView.itemAnimator = null

        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatArchiveSelectHolder>() {
            override fun onHolderCreated(holder: ChatArchiveSelectHolder) {
                super.onHolderCreated(holder)
                holder.itemView.setOnClickListener {
                    // Keeps a single selection: every flag is cleared before the tapped row is
                    // marked, then all rows rebind.
                    adapter.list.forEach {
                        (it as ChatArchiveData).isLocalSelectEd = false
                    }
                    holder.data.isLocalSelectEd = true

                    adapter.notifyDataSetChanged()
                }
            }
        })
    }

    /** 数据加载 */
    private fun loadArchives(isLoading: Boolean = true) {
        model.fetchChatArchiveList(member!!.id)
    }

    private fun scheduleFadeIn() {
        // The content starts fading in 300 ms after creation and is fully shown after another 250
        // ms, so it becomes fully opaque at about 550 ms.
        binding.root.postDelayed({
            fadeInContent()
        }, 300L)
    }

    private fun fadeInContent() {
        ObjectAnimator.ofFloat(binding.content, "alpha", 0f, 1f).apply {
            duration = 250
            start()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated before the member check because finish() calls hideContent(), which reads
        // binding and would throw if it were still unset.
        binding = ChatArchiveHalfBinding.inflate(layoutInflater)
        if (member == null) {
            finish()
            return
        }
        setContentView(binding.root)

        overridePendingTransition(2130772017, 2130772009)

        ImmersionBar.with(this, false).apply {
            statusBarDarkFont(true)
            fitsSystemWindows(false)
            navigationBarColor(2131099649)
            init()
        }

        // The adapter and observers are set up before loadArchives, so the first result lands in
        // an attached list.
        initList()
        initClick()

        initObservers()
        scheduleFadeIn()
        loadArchives()
    }

    override fun onResume() {
        super.onResume()
        // Reports an exposure event each time the page resumes, not only on first display.
        EventTracker.report("expose", "wechat", "archive_choose")
    }
}
