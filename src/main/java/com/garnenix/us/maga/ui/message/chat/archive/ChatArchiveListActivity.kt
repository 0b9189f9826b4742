/*
 * Shows the chat archives of one member, passed in the launch intent, and lets the user switch to
 * an archive, create one, or buy another slot. onCreate leaves at once when no member arrives;
 * otherwise initUI wires the views and adapter, observeData subscribes to the view model and event
 * bus, and one fetch fills the list. Each list result is stored in archiveRet, which both the
 * purchase button and the purchase info bar read. The purchased flag, set from the purchase
 * dialog, hides that dialog on later results. Buying runs through purchaseChatArchive, and a
 * no-money error opens a recharge dialog that can go through login first.
 */
package com.garnenix.us.maga.ui.message.chat.archive

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ActivityFinder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.databinding.ActivityChatArchiveListBinding
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.identity.widget.IdentityPurchaseDialogView
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveHolder
import com.garnenix.us.maga.ui.message.chat.archive.holder.ChatArchiveLockHolder
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveData
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveListRet
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveModel
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityResultHelper
import unnamed.BaseActivity
import unnamed.ChatArchiveChangeEvent
import unnamed.ChatArchiveChangedEvent
import unnamed.ChatArchiveCreateEvent
import unnamed.EmptySubscriber
import unnamed.EventBus
import unnamed.EventPoster
import unnamed.EventTracker
import unnamed.IdentityChangeEvent
import unnamed.LoadingDialog
import unnamed.Logger2
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

class ChatArchiveListActivity : BaseActivity() {

    /**
     * Read once from the "__intent_data" extra with a safe cast. It is null when the extra is
     * missing or is not a Member, and onCreate then finishes before any member!! below can run.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    private lateinit var binding: ActivityChatArchiveListBinding
    private val viewModel: ChatArchiveModel by viewModels()
    /**
     * Built with both holder types, because ChatArchiveDispatcher picks between them for each
     * item.
     */
    private val adapter by activityFlowAdapter(this, ChatArchiveLockHolder::class.java, ChatArchiveHolder::class.java)
    /**
     * The latest list result. It stays null until the first result arrives, and the purchase
     * button does nothing until then.
     */
    private var archiveRet: ChatArchiveListRet? = null
    /**
     * Once true, every later list result has its purchaseDialog cleared, so the purchase button
     * buys directly.
     */
    private var purchased = false

    override fun attachBaseContext(newBase: Context) {
        // Sets the local night mode before super.attachBaseContext so that the base context is
        // attached with the mode already chosen.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatArchiveListBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The top bar's top margin follows the inset given to this callback, so it sits below the
        // status bar.
        initStatusBar(NightModeManager.isNightMode().not()) {
            binding.topBar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = it.topInset()
            }
        }
        // The member check comes after setContentView and the status bar setup, but before
        // anything that uses member!!.
        if (member == null) {
            finish()
            return
        }
        initUI()
        observeData()
        requestInitialLoad()
    }

    override fun onResume() {
        super.onResume()
        // Sends an exposure event on every resume, not only the first one. A missing role id or
        // member id is sent as 0.
        EventTracker.track(
            "expose", "archive", "archive", linkedMapOf<String, Any>(
                "character_id" to (member?.aiRoleId ?: 0L),
                "character_mid" to (member?.id ?: 0L),
            )
        )
    }

    private fun requestInitialLoad() {
        loadData(true)
    }

    private fun observeData() {
        // This result carries no items, so the adapter keeps what it had and the empty view shows
        // only if the adapter is already empty.
        viewModel.emptyLiveData.observe(this) {
            binding.refreshLayout.finishRefresh()
            toggleEmptyView(adapter.isEmpty())
            LoadingDialog.dismiss(this)
        }
        viewModel.chatArchiveListLiveData.observe(this) {
            // Clears the dialog on the incoming object before it is stored and bound. Without
            // this, each refresh would bring back the dialog the user already went past.
            if (purchased) {
                it.purchaseDialog = null
            }
            archiveRet = it
            bindPurchaseInfo(it)
            adapter.itemsReset(it.identityList)
            binding.refreshLayout.finishRefresh()
            toggleEmptyView(adapter.isEmpty())
            LoadingDialog.dismiss(this)
        }
        // Identity changes and archive changes reload the list without full-screen loading.
        // Creating an archive closes this screen instead.
        EventBus.get().with("event_identity_change", IdentityChangeEvent::class.java).observe(this) {
            loadData(false)
        }
        EventBus.get().with("event_chat_archive_change", ChatArchiveChangeEvent::class.java).observe(this) {
            loadData(false)
        }
        EventBus.get().with("event_chat_archive_create", ChatArchiveCreateEvent::class.java).observe(this) {
            finish()
        }
    }

    private fun initRecyclerView() {
        adapter.addDispatcher(ChatArchiveData::class.java, ChatArchiveDispatcher())
        // Gives every holder access to the member through the adapter's extension key.
        adapter.extend(ChatMessageActivity.memberExtendKey(), member)
        binding.recyclerView.apply {
            this.adapter = this@ChatArchiveListActivity.adapter
            layoutManager = LinearLayoutManager(this@ChatArchiveListActivity, LinearLayoutManager.VERTICAL, false)
            // Item animations are off, so itemsReset swaps the rows without animating them.
            itemAnimator = null
        }
        // The listener is typed to ChatArchiveHolder, so locked items shown by
        // ChatArchiveLockHolder get no click handler from it.
        adapter.addSugarHolderListener(object : FlowAdapter.SugarHolderListener<ChatArchiveHolder>() {

            override fun onSugarHolderBindData(holder: ChatArchiveHolder) {
                super.onSugarHolderBindData(holder)
                holder.itemView.setOnClickListener {
                    // A tap on the archive already in use is ignored. A tap on an archive not yet
                    // created opens the creation screen. Any other tap switches to that archive.
                    if (holder.data.isInUse()) {
                        return@setOnClickListener
                    }
                    if (holder.data.isCreated().not()) {
                        Intent(this@ChatArchiveListActivity, ChatCreateArchiveActivity::class.java).apply {
                            putExtra("__intent_data", member)
                            putExtra("__intent_extra", holder.data)
                        }.let {
                            // A negative request code means no result comes back, so this works
                            // like startActivity.
                            startActivityForResult(it, -1)
                        }
                        return@setOnClickListener
                    }
                    LoadingDialog.show(this@ChatArchiveListActivity)
                    lifecycleScope.launch {
                        // Null and invalid results are treated the same way: a failure message,
                        // and the screen stays open.
                        val ret = viewModel.changeChatArchive(member!!.id, holder.data.sessionId)
                        if (ret == null || ret.isValid().not()) {
                            showMessage("切换失败")
                            LoadingDialog.dismiss(this@ChatArchiveListActivity)
                            return@launch
                        }
                        // Refreshes the list, saves the session the server returned, waits 200 ms,
                        // and then posts the change event. The session is therefore saved before
                        // listeners hear of the switch and before the screen closes.
                        viewModel.fetchChatArchiveList(member!!.id)
                        ChatSessionHelper.getInstance().saveSessionFromSwitchArchive(ret.sessionFromServer)
                        delay(200)
                        EventPoster.post(ChatArchiveChangedEvent(member!!.id, ret))
                        this@ChatArchiveListActivity.finish()
                        LoadingDialog.dismiss(this@ChatArchiveListActivity)
                    }
                }
            }
        })
    }

    private fun initRefresh() {
        binding.refreshLayout.let { layout ->
            layout.setEnableLoadMore(false)
            layout.setEnableRefresh(true)
            layout.setOnRefreshListener {
                Logger2.log(layout.getSimpleClassName(), "开始调用： setOnRefreshListener")
                this@ChatArchiveListActivity.loadData(false)
            }
        }
    }

    private fun initUI() {
        binding.title.text = member!!.name
        binding.back.setThrottleClickListener { onBackPressed() }
        binding.purchaseArchive.setThrottleClickListener {
            // Does nothing until a list result exists, and nothing when that result has no pay
            // info or the pay info says no payment is needed.
            val archiveData = archiveRet ?: return@setThrottleClickListener
            val payInfo = archiveData.payInfo ?: return@setThrottleClickListener
            if (payInfo.needPay().not()) {
                return@setThrottleClickListener
            }
            val dialogData = archiveData.purchaseDialog
            // With no dialog data, which is always the case once purchased is set, the tap buys
            // straight away.
            if (dialogData == null) {
                purchaseChatArchive()
                return@setThrottleClickListener
            }
            val view = IdentityPurchaseDialogView(this)
            // The first callback buys. The second one marks the purchase flag, drops the stored
            // dialog, and asks the view model to sync so the list shows the newest state.
            view.setContent(dialogData.title, dialogData.titleHighlight, dialogData.content, {
                purchaseChatArchive()
            }, {
                purchased = true
                archiveRet?.purchaseDialog = null
                // 请求最新状态
                view.lifecycleScope.launch {
                    viewModel.syncArchives()
                }
            })
            view.show()
        }
        initRefresh()
        initRecyclerView()
    }

    /**
     * When logged out, it stops the refresh and shows the empty view without fetching. The
     * needFullScreenLoading flag does not change what happens here.
     */
    fun loadData(needFullScreenLoading: Boolean) {
        if (AuthManager.isLoggedIn().not()) {
            binding.refreshLayout.finishRefresh()
            toggleEmptyView(true)
            return
        }
        Logger2.log(getSimpleClassName(), "走了 loadData")
        Logger2.log(getSimpleClassName(), "加载一屏数据")
        viewModel.fetchChatArchiveList(member!!.id)
    }

    /**
     * The empty state hides both the retry button and the text, leaving only the no-data image.
     * The recycler view is hidden whenever the empty view shows.
     */
    private fun toggleEmptyView(isEmpty: Boolean, t: Throwable? = null) {
        if (isEmpty) {
            binding.emptyView.run {
                this.visibility = View.VISIBLE
                binding.recyclerView.visibility = View.GONE
                setDrawable(R.drawable.holder_no_data)
                this.retry.visibility = View.GONE
                this.emptyText.visibility = View.GONE
            }
        } else {
            binding.emptyView.run {
                this.visibility = View.GONE
                binding.recyclerView.visibility = View.VISIBLE
            }
        }
    }

    private fun bindPurchaseInfo(ret: ChatArchiveListRet) {
        val payInfo = ret.payInfo
        // The bar shows only when pay info exists and needs payment. For example, a tokenCount of
        // 30 gives the text "（-30".
        binding.purchaseArchive.isVisible = payInfo != null && payInfo.needPay()
        if (payInfo == null || payInfo.needPay().not()) {
            return
        }
        binding.purchaseTokenCount.text = "（-${payInfo.tokenCount}"
    }

    private fun purchaseChatArchive() {
        // The loading dialog is shown inside the coroutine and dismissed in finally, so it closes
        // on success, on a client error, and on any other exception.
        lifecycleScope.launch {
            LoadingDialog.show(this@ChatArchiveListActivity)
            var noMoney = false
            val archive = try {
                viewModel.fetchChatArchive(member!!.id)
            } catch (e: ClientErrorException) {
                // Only this error code routes to the no-money dialog. Any other client error shows
                // the error and then also the generic failure message, because the archive ends up
                // null.
                if (e.errCode() == -20086) {
                    noMoney = true
                } else {
                    showError(e)
                }
                null
            } finally {
                LoadingDialog.dismiss(this@ChatArchiveListActivity)
            }
            if (noMoney) {
                showNoMoneyDialog()
                return@launch
            }
            if (archive == null) {
                showMessage("购买存档失败")
                return@launch
            }
            // After a successful purchase, the list reloads and the creation screen opens with the
            // newly bought archive.
            loadData(false)
            Intent(this@ChatArchiveListActivity, ChatCreateArchiveActivity::class.java).apply {
                putExtra("__intent_data", member)
                putExtra("__intent_extra", archive)
            }.let {
                startActivityForResult(it, -1)
            }
        }
    }


    /**
     * Can't be dismissed by back or by tapping outside, so the user must pick one of the two
     * buttons. The title is empty and only the message is shown.
     */
    private fun showNoMoneyDialog() {
        val dlg = NoMoneyDlg(this)
        dlg.setCancelable(false)
        dlg.bindDialog(
            "", "可通过购买，完成活动任务，每日签到获得软糖", "活动中心", "前往商店",
            object : MagaDialogListener {
                // The positive button leads to the candy recharge URL. If the user is not logged
                // in, a login screen runs first, and the browser opens only when login is valid
                // afterwards.
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (AuthManager.isLoggedIn()) {
                        Intent(this@ChatArchiveListActivity, BrowserActivity::class.java).apply {
                            putExtra("url", UrlBuilder.appendPos(UrlBuilder.candyRechargeUrl, "dlg"))
                        }.let {
                            startActivityForResult(it, -1)
                        }
                        return
                    }
                    // 没有登录先跳转登录吧
                    try {
                        // Logging in needs a FragmentActivity; if none is found, the tap only closes
                        // the dialog.
                        val host = ActivityFinder.findActivity(this@ChatArchiveListActivity)
                        // If no FragmentActivity is found, the tap only closes the dialog.
                        if (host is FragmentActivity) {
                            val loginIntent = Intent(this@ChatArchiveListActivity, PhoneLoginActivity::class.java)
                            ActivityResultHelper.startForResult(host, loginIntent) { result ->
                                result.handle()
                                if (AuthManager.isLoginValid()) {
                                    Intent(this@ChatArchiveListActivity, BrowserActivity::class.java).apply {
                                        putExtra("url", UrlBuilder.appendPos(UrlBuilder.candyRechargeUrl, "dlg"))
                                    }.let {
                                        startActivityForResult(it, -1)
                                    }
                                }
                            }.subscribe(EmptySubscriber())
                        }
                    } catch (e: Throwable) {
                        // Any failure while starting login is printed and logged, and nothing else
                        // happens.
                        e.printStackTrace()
                        Logger2.log("tryActionWithLogin", e)
                    }
                }

                // Left empty, since the dialog is not cancelable and the buttons handle their own
                // dismissal.
                override fun onCancel(dialog: DialogInterface) {
                }

                // This mirrors onPositive, with one difference: it opens the activity recharge URL
                // instead of the candy one.
                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                    if (AuthManager.isLoggedIn()) {
                        Intent(this@ChatArchiveListActivity, BrowserActivity::class.java).apply {
                            putExtra("url", UrlBuilder.appendPos(UrlBuilder.activeRechargeUrl, "dlg"))
                        }.let {
                            startActivityForResult(it, -1)
                        }
                        return
                    }
                    // 没有登录先跳转登录吧
                    try {
                        val host = ActivityFinder.findActivity(this@ChatArchiveListActivity)
                        if (host is FragmentActivity) {
                            val loginIntent = Intent(this@ChatArchiveListActivity, PhoneLoginActivity::class.java)
                            ActivityResultHelper.startForResult(host, loginIntent) { result ->
                                result.handle()
                                if (AuthManager.isLoginValid()) {
                                    Intent(this@ChatArchiveListActivity, BrowserActivity::class.java).apply {
                                        putExtra("url", UrlBuilder.appendPos(UrlBuilder.activeRechargeUrl, "dlg"))
                                    }.let {
                                        startActivityForResult(it, -1)
                                    }
                                }
                            }.subscribe(EmptySubscriber())
                        }
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        Logger2.log("tryActionWithLogin", e)
                    }
                }
            })
        // The message color is set after bindDialog, so it applies to the text that bindDialog
        // placed.
        dlg.getMessageView().setTextColor(getColorRes(R.color.maga_app_text_primary_normal, this@ChatArchiveListActivity))
        dlg.show()
    }

    class ChatArchiveDispatcher : FlowAdapter.Dispatcher<ChatArchiveData>() {

        /**
         * Usable archives get the normal, clickable holder. All others get the lock holder.
         */
        override fun dispatch(data: ChatArchiveData): Class<out FlowHolder<*>> {
            if (data.canUse()) {
                return ChatArchiveHolder::class.java
            }
            return ChatArchiveLockHolder::class.java
        }
    }
}
