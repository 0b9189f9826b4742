/*
 * Shows the signed-in user's identity cards and lets them create a new one, paying for a card
 * first when the server's pay info asks for it. Loading goes through IdentityModel: loadData
 * starts a request, and the two LiveData observers fill the adapter, header and empty view and
 * close the loading dialog. The create button reads the cached listRet. A free create opens
 * UpdateIdentityActivity directly. A paid create may show a purchase prompt first, then runs
 * purchaseIdentityCard and opens the editor with the returned card id. Three flags drive reloads:
 * needReload is set before the editor opens, so onResume reloads, and identity-change events also
 * reload, while purchasing keeps a dismissed purchase prompt from coming back.
 */
package com.garnenix.us.maga.ui.identity

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.getSimpleClassName
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.tryActionWithLoginWhenFirstRegister
import com.garnenix.us.maga.ui.identity.holder.IdentityCardHolder
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityListRet
import com.garnenix.us.maga.ui.identity.service.IdentityModel
import com.garnenix.us.maga.ui.identity.widget.IdentityPurchaseDialogView
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.nomoneydlg.NoMoneyDlg
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.launch
import unnamed.ActivityIdentityListBinding
import unnamed.BaseActivity
import unnamed.EventBus
import unnamed.IdentityChangeEvent
import unnamed.IdentityTracker
import unnamed.LoadingDialog
import unnamed.Logger
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.UrlBuilder
import unnamed.activityFlowAdapter

// 身份卡列表页
class IdentityListActivity : BaseActivity() {

    /**
     * Activity-scoped view model that supplies the two LiveData streams observed in initObservers.
     */
    private val viewModel by viewModels<IdentityModel>()

    private lateinit var binding: ActivityIdentityListBinding

    /**
     * Latest list delivered by the observer; the create button does nothing beyond tracking while
     * this is still null before the first load.
     */
    private var listRet: IdentityListRet? = null

    /**
     * Once set by the prompt's read callback, every later list delivery has its purchaseDialog
     * cleared, so reloads cannot bring the prompt back.
     */
    private var purchasing: Boolean = false
    /**
     * Items are replaced wholesale through itemsReset, never appended, so adapter emptiness always
     * reflects the last delivered list.
     */
    private val cardAdapter: FlowAdapter by activityFlowAdapter(IdentityCardHolder::class.java)

    // 需要刷新数据
    private var needReload = false

    /**
     * The night-mode choice is set on the delegate before the base context is attached, so the
     * layout inflated in onCreate resolves resources in that mode.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdentityListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The callback pushes the top bar below the status bar; layoutParams is reassigned so the
        // changed margin is applied.
        setupStatusBar(!NightModeManager.isNightMode()) {
            (binding.topBar.layoutParams as ViewGroup.MarginLayoutParams).apply {
                topMargin = it.statusBarHeight()
                binding.topBar.layoutParams = this
            }
        }
        // The list, refresh and click handling are set up and observers registered before the
        // first request, so its result has somewhere to land.
        initUI()
        initObservers()
        observeIdentityChange()
        loadInitialData()

    }

    /**
     * 页面进来可能需要刷新数据
     */
    override fun onResume() {
        super.onResume()
        if (needReload) {
            // Clearing the flag first makes each return from the editor trigger a single reload.
            needReload = false
            loadData()
        }
    }

    fun purchaseIdentityCard() {
        lifecycleScope.launch {
            var noMoneyEx = false
            var cardId: Long? = null
            LoadingDialog.show(this@IdentityListActivity)
            try {
                // The returned value is treated as the id of the purchased card; on any caught
                // error it stays null.
                cardId = viewModel.getSelectedIdentityId()
            } catch (e: ClientErrorException) {
                // This error code is routed to the no-money dialog instead of the generic error
                // display.
                if (e.errCode() == -20086) {
                    noMoneyEx = true
                } else {
                    showError(e)
                }
            } finally {
                // The loading dialog closes whatever happens; exceptions other than
                // ClientErrorException still leave the coroutine after this.
                LoadingDialog.dismiss(this@IdentityListActivity)
            }
            if (noMoneyEx) {
                showNoMoneyDialog()
                return@launch
            }
            // A null or non-positive id falls through to the failure message, so a generic error
            // shows both showError and this text.
            if (cardId != null && cardId > 0) {
                // 购买完成后，跳转到创建身份
                openCreateIdentity(
                    IdentityData(
                        preCreateId = cardId,
                    )
                )
            } else {
                showMessage("购买身份卡失败")
            }
        }
    }

    private fun showNoMoneyDialog() {
        NoMoneyDlg(this@IdentityListActivity).apply {
            // Not cancelable, and onCancel does nothing, so the user must pick one of the two
            // buttons.
            setCancelable(false)
            bindDialog("", "可通过购买，完成活动任务，每日签到获得软糖", "活动中心", "前往商店", object : MagaDialogListener {
                override fun onCancel(dialog: DialogInterface) {
                }

                // Both buttons close the dialog and, behind the login check, open a recharge page
                // tagged with the "dlg" position. Negative opens the activity page and positive
                // the candy page; the negative request code means no result comes back.
                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                    tryActionWithLoginWhenFirstRegister(this@IdentityListActivity) {
                        startActivityForResult(
                            Intent(
                                this@IdentityListActivity, BrowserActivity::class.java
                            ).apply {
                                putExtra(
                                    "url", UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(), "dlg")
                                )
                            }, -1, null)
                    }
                }

                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    tryActionWithLoginWhenFirstRegister(this@IdentityListActivity) {
                        startActivityForResult(
                            Intent(
                                this@IdentityListActivity, BrowserActivity::class.java
                            ).apply {
                                putExtra("url", UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(), "dlg"))
                            }, -1, null)
                    }
                }
            })
            // The message colour is set after bindDialog, overriding whatever styling binding
            // applied.
            getMessageView().setTextColor(getColorRes(R.color.neutral11, this@IdentityListActivity))
            show()
        }
    }

    private fun updateEmptyView(isEmpty: Boolean, error: Throwable? = null) {
        // Empty state shows only the icon; retry and text stay hidden, and the error argument is
        // not read.
        if (isEmpty) {
            binding.emptyView.visibility = View.VISIBLE
            binding.recyclerView.visibility = View.GONE
            binding.emptyView.setDrawable(R.drawable.ic_no_identity)
            binding.emptyView.retry.visibility = View.GONE
            binding.emptyView.emptyText.visibility = View.GONE
        } else {
            binding.emptyView.visibility = View.GONE
            binding.recyclerView.visibility = View.VISIBLE
        }
    }

    private fun updatePayInfo(data: IdentityListRet) {
        val payInfo = data.payInfo
        binding.createDesc.visibility = if (payInfo != null) View.VISIBLE else View.GONE
        // Without pay info the description is hidden and the cost labels keep their old text.
        payInfo ?: return
        // With tokenCount 5 the label reads "（-5" followed by the token icon and "）". When free
        // with freeCount 3, it reads "（剩余免费数量：3）" and the icon and suffix are cleared.
        if (payInfo.needPay()) {
            // 需要支付
            binding.createCost.text = "（-${payInfo.tokenCount}"
            binding.createToken.visibility = View.VISIBLE
            binding.createCostSuffix.text = "）"
        } else {
            // 免费数量
            binding.createCost.text = "（剩余免费数量：${payInfo.freeCount}）"
            binding.createToken.visibility = View.GONE
            binding.createCostSuffix.text = ""
        }
    }

    private fun loadInitialData() {
        loadData()
    }

    private fun initObservers() {
        viewModel.emptyState.observe(this) {
            binding.refreshLayout.finishRefresh()
            // Emptiness is judged from the adapter's current items, not from this event's payload.
            updateEmptyView(cardAdapter.isEmpty())
            LoadingDialog.dismiss(this@IdentityListActivity)
        }
        viewModel.identityListData.observe(this) { data ->
            if (purchasing) {
                // 已阅读过购买提示，不再弹出
                data.purchaseDialog = null
            }
            listRet = data
            // The title count comes from data.cnt, not from the list size.
            binding.cardTitle.text = "身份卡（${data.cnt}）"
            binding.create.visibility = if (data.createEnable()) View.VISIBLE else View.GONE
            updatePayInfo(data)
            // Items are reset before the emptiness check, so the check sees the new list.
            cardAdapter.itemsReset(data.identityList)
            binding.refreshLayout.finishRefresh()
            updateEmptyView(cardAdapter.isEmpty())
            LoadingDialog.dismiss(this@IdentityListActivity)
        }
    }

    private fun observeIdentityChange() {
        // 当身份有变化时，重新请求数据
        EventBus.get().of("event_identity_change", IdentityChangeEvent::class.java)
            .observe(this, object : Observer<IdentityChangeEvent> {
                override fun onChanged(data: IdentityChangeEvent) {
                    // The loading dialog opened here is closed by whichever observer fires next.
                    LoadingDialog.show(this@IdentityListActivity)
                    loadData(false)
                }
            })
    }

    private fun setupRecyclerView() {
        with(binding.recyclerView) {
            adapter = cardAdapter
            layoutManager = LinearLayoutManager(
                this@IdentityListActivity, RecyclerView.VERTICAL, false
            )
            // Item animations are off, so full resets redraw without change animations.
            itemAnimator = null
        }
    }

    private fun setupRefresh() {
        with(binding.refreshLayout) {
            // Only pull-to-refresh is enabled; the whole list arrives in one request.
            setEnableLoadMore(false)
            setEnableRefresh(true)
            setOnRefreshListener {
                Logger.log(getSimpleClassName(this@with), "开始调用： setOnRefreshListener")
                loadData(false)
            }
        }
    }

    private fun initUI() {
        binding.back.setThrottleClickListener {
            onBackPressed()
        }
        binding.create.setThrottleClickListener {
            IdentityTracker.trackIdentityCreate("identity_list_page")

            // The tracking event fires even when this early return skips the rest.
            val data = listRet ?: return@setThrottleClickListener

            val payInfo = data.payInfo

            if (payInfo != null && payInfo.needPay()) {
                // 如果需要付费
                val purchaseDialogData = data.purchaseDialog
                if (purchaseDialogData == null) {
                    purchaseIdentityCard()
                } else {
                    val dialogLayout = IdentityPurchaseDialogView(this)
                    // The first callback confirms the purchase. The second marks the prompt as
                    // read locally, through the flag and cached copy, and on the server, in the
                    // dialog's own lifecycle scope.
                    dialogLayout.bindData(purchaseDialogData, {
                        purchaseIdentityCard()
                    }, {
                        // 已阅读是不需要再提示了，在界面上做兼容
                        purchasing = true
                        listRet?.purchaseDialog = null
                        dialogLayout.lifecycleScope.launch {
                            viewModel.markPurchaseRead()
                        }
                    })
                    dialogLayout.show()
                }
            } else {
                // 免费创建
                openCreateIdentity()
            }
        }
        setupRefresh()
        setupRecyclerView()
    }

    fun loadData(showError: Boolean = false) {
        // Logged-out users get the empty state at once, with no request; refresh and loading are
        // closed here because no observer will fire.
        if (AuthManager.isLoggedIn()) {
            Logger.log(getSimpleClassName(this), "走了 loadData")
            // Only controls the refresh animation; every call in this class passes false.
            if (showError) {
                binding.refreshLayout.autoRefreshAnimationOnly()
            }
            Logger.log(getSimpleClassName(this), "加载一屏数据")
            // Results come back through the observers in initObservers, not from this call.
            viewModel.loadIdentityCardList(0L, 1)
        } else {
            updateEmptyView(true)
            binding.refreshLayout.finishRefresh()
            LoadingDialog.dismiss(this@IdentityListActivity)
        }
    }

    fun openCreateIdentity(data: IdentityData? = null) {
        // Set before launching, so the list reloads in onResume after the editor returns. The paid
        // path passes the purchased card id under "__intent_data", and the free path passes
        // nothing.
        needReload = true
        startActivityForResult(Intent(this@IdentityListActivity, UpdateIdentityActivity::class.java).apply {
            if (data != null) {
                putExtra("__intent_data", data)
            }
        }, -1, null)
    }
}
