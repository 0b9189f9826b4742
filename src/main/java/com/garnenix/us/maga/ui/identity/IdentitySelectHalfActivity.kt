/*
 * Shows a half-screen panel where the user picks which identity card to use when chatting with one
 * member. The member, session id, an optional preloaded identity list and a mode flag come from
 * intent extras. One card view is drawn per identity, and the list is reloaded from IdentityModel
 * when none was passed or when an identity-change event arrives. When stateFlag is true, tapping a
 * card only marks it, and the go-to-chat button sets the chat identity and opens the chat page.
 * Otherwise a tap switches at once, possibly through a confirm dialog that leads to a forced
 * switch.
 */
package com.garnenix.us.maga.ui.identity

import android.animation.ObjectAnimator
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.identity.service.IdentityData
import com.garnenix.us.maga.ui.identity.service.IdentityListRet
import com.garnenix.us.maga.ui.identity.service.IdentityModel
import com.garnenix.us.maga.ui.identity.widget.IdentityCrdItem
import com.garnenix.us.maga.ui.member.entity.ForbiddenState
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.openChatPage
import kotlinx.coroutines.launch
import unnamed.AppEventBus
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.IdentityChangeEvent
import unnamed.IdentityTracker
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.SpanHighlighter
import unnamed.IdentitySelectHalfBinding

/**
 * 身份卡选择半屏界面
 */
class IdentitySelectHalfActivity : BaseActivity() {
    private lateinit var binding: IdentitySelectHalfBinding

    /**
     * Required: onCreate finishes when it is null, and the chat path later relies on it with a
     * non-null assertion.
     */
    private val member: Member? by lazy {
        intent?.extras?.get("__intent_data") as? Member
    }

    /**
     * Falls back to 0 when the extra is missing or is not a Long.
     */
    private val sessionId: Long by lazy {
        intent?.extras?.get("__intent_session") as? Long ?: 0L
    }

    /**
     * Only the starting list: onCreate copies it into identityListRet, and a null value triggers
     * the first fetch.
     */
    private val extraIdentityListRet: IdentityListRet? by lazy {
        intent?.extras?.get("__intent_extra") as? IdentityListRet
    }

    /**
     * True turns on deferred mode, where a tap only marks a card, the go-to-chat button shows and
     * the tips hide; null behaves like false.
     */
    private val stateFlag: Boolean? by lazy {
        intent?.extras?.get("__state_is_bool") as? Boolean
    }

    private val isNewChat: Boolean by lazy {
        intent?.extras?.get("KEY_IS_NEW_CHAT") as? Boolean ?: false
    }

    private val profileVersion: Int by lazy {
        intent?.extras?.get("KEY_PROFILE_VERSION") as? Int ?: 0
    }

    private val fromPage: String by lazy {
        (intent?.extras?.get(ChatMessageActivity.fromKey()) as? String) ?: "other"
    }

    /**
     * Passed to each card as editFromPage.
     */
    private val openFromAction: String by lazy {
        (intent?.extras?.get("KEY_OPEN_FROM_ACTION") as? String)
            ?: "identity_select_dlg"
    }

    /**
     * List currently rendered; a fetch replaces it only when the result is non-null.
     */
    private var identityListRet: IdentityListRet? = null
    /**
     * Last tapped card; while it is null, the go-to-chat button falls back to the in-use card.
     */
    private var currentIdentity: IdentityData? = null

    private val identityModel by viewModels<IdentityModel>()

    /**
     * Returns true and shows the state's toast only when forbidEdit is 1; a null state or any
     * other value lets the caller proceed.
     */
    fun checkForbidEdit(item: ForbiddenState?): Boolean {
        if (item?.forbidEdit == 1) {
            showToast(item.toast ?: "")
            return true
        }
        return false
    }

    /**
     * Forces the local night mode (2 is night, 1 is day for AppCompatDelegate) from
     * NightModeManager before the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.setLocalNightMode(2)
        } else {
            delegate.setLocalNightMode(1)
        }
        super.attachBaseContext(newBase)
    }

    /**
     * Hides the divider first, then overrides the transition so the panel slides out downward.
     */
    override fun finish() {
        hideContainer()
        super.finish()
        overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_stay, com.garnenix.us.maga.R.anim.member_anim_out_bottom)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated before the member check, because that early finish() reaches hideContainer,
        // which needs binding initialised.
        binding = IdentitySelectHalfBinding.inflate(layoutInflater)
        if (member == null) {
            finish()
            return
        }
        identityListRet = extraIdentityListRet
        setContentView(binding.getRoot())
        overridePendingTransition(com.garnenix.us.maga.R.anim.member_anim_in_bottom, com.garnenix.us.maga.R.anim.member_anim_stay)
        // Status bar icons are dark, and content is not padded for the system bars.
        val barImpl: com.gyf.immersionbar.ImmersionBar = com.gyf.immersionbar.ImmersionBar.with(this@IdentitySelectHalfActivity, false)
        barImpl.statusBarDarkFont(true)
        barImpl.fitsSystemWindows(false)
        barImpl.navigationBarColor(2131099649)
        barImpl.init()
        scheduleFadeIn()
        // Renders the passed list right away; with no list, only the button and tips visibility is
        // set here.
        renderIdentityList()
        initClicks()
        registerIdentityChangeListener()
        // Fetches only when no list arrived by intent.
        if (identityListRet == null) {
            refreshData()
        }
    }

    private fun hideContainer() {
        binding.divider.setAlpha(0f)
    }

    private fun initClicks() {
        // Both views close the panel.
        val arrays = arrayOf<View>(binding.divider, binding.actionIcon)
        for (view in arrays) {
            view.setThrottleClickListener {
                finish()
            }
        }
        // Consumes taps inside the panel so they do not fall through to the closing views.
        binding.container.setThrottleClickListener {
            // swallow clicks inside the panel
        }
        binding.add.setThrottleClickListener {
            // Creation is blocked when the member's edit-limit permission forbids it.
            val item: ForbiddenState? = MagaUsage.getMember()?.userEditLimitPermission?.forbidCreateIdentity
            if (checkForbidEdit(item)) {
                return@setThrottleClickListener
            }
            IdentityTracker.trackIdentityCreate("identity_select_dlg")
            val intent = Intent(this@IdentitySelectHalfActivity, com.garnenix.us.maga.ui.identity.UpdateIdentityActivity::class.java)
            // A negative request code means no result is delivered back to this activity.
            startActivityForResult(intent, -1, null)
        }
        binding.gotoChat.setThrottleClickListener {
            selectNewIdGotoChat(currentIdentity)
        }
    }

    private fun registerIdentityChangeListener() {
        // Bound to this activity's lifecycle, so each identity-change event reloads the list only
        // while the activity is alive.
        AppEventBus.get().channel("event_identity_change", IdentityChangeEvent::class.java)
            .observe(this, Observer { refreshData() })
    }

    /**
     * 加载数据列表
     */
    private fun refreshData() {
        // A failed fetch keeps the previous list but still re-renders it, which resets the card
        // selection marks.
        lifecycleScope.launch {
            LoadingDialog.show(this@IdentitySelectHalfActivity)
            val ret = identityModel.fetchIdentityList(member?.id ?: 0L, sessionId)
            if (null != ret) {
                identityListRet = ret
            }

            // render ui
            renderIdentityList()
            LoadingDialog.dismiss(this@IdentitySelectHalfActivity)
        }
    }

    /**
     * Reached only from the confirm dialog's positive button, sending force = true so the server
     * applies the switch without asking again.
     */
    private fun switchIdentityForce(identity: IdentityData) {
        // The in-use card is looked up in the current list, whether passed by intent or refreshed.
        val current = identityListRet?.identityList?.find { it.isInUse() }
        // Tapping the card that is already in use does nothing.
        if (identity == current) {
            return
        }
        IdentityTracker.trackChatSettingSwitch(member)
        lifecycleScope.launch {
            LoadingDialog.show(this@IdentitySelectHalfActivity)
            val ret = identityModel.selectIdentityForStory(
                member?.id ?: 0L, sessionId, identity, force = true
            )
            LoadingDialog.dismiss(this@IdentitySelectHalfActivity)
            // On failure, re-rendering restores the cards to the list's state before the error
            // message shows.
            if (null == ret) {
                renderIdentityList()
                showMessage("设置身份卡失败")
            } else {
                showMessage("已切换成：${identity.name}")
                finish()
            }
        }
    }

    private fun selectNewIdGotoChat(element: IdentityData?) {
        // Without a tapped card, the in-use card is used; with neither, the user is asked to
        // choose.
        val identity = element ?: identityListRet?.identityList?.firstOrNull {it.isInUse() }
        if (null == identity) {
            showMessage("请选择身份卡")
            return
        }
        lifecycleScope.launch {
            LoadingDialog.show(this@IdentitySelectHalfActivity)
            val sr =
                identityModel.setChatIdentity(member?.id ?: 0L, sessionId, identity)
            LoadingDialog.dismiss(this@IdentitySelectHalfActivity)
            // A failed set only re-renders, with no message.
            if (!sr) {
                renderIdentityList()
            } else {
                this@IdentitySelectHalfActivity.openChatPage(
                    member!!,
                    openChatFrom = fromPage) {
                    // The panel closes only when the chat page reports success.
                    if (it) {
                        finish()
                    }
                }
            }
        }
    }

    /**
     * 切换身份可能要弹框
     */
    private fun selectNewIdMayConfirm(identity: IdentityData) {
        // The same no-op rule as the forced path applies to the card already in use.
        val current = identityListRet?.identityList?.find { it.isInUse() }
        if (identity == current) {
            return
        }
        IdentityTracker.trackChatSettingSwitch(member)
        lifecycleScope.launch {
            LoadingDialog.show(this@IdentitySelectHalfActivity)
            // force = false lets the server reply with dialog content instead of switching
            // outright.
            val tructureRet = identityModel.selectIdentityForStory(
                member?.id ?: 0L, sessionId, identity, force = false
            )
            LoadingDialog.dismiss(this@IdentitySelectHalfActivity)
            if (null == tructureRet) {
                renderIdentityList()
                showMessage("设置身份卡失败")
                return@launch
            }
            // No dialog content means the switch has already been applied, so the panel closes.
            if (null == tructureRet.dlgContent) {
                showMessage("已切换成：${identity.name}")
                finish()
                return@launch
            }
            val confirm = ConfirmDialog(this@IdentitySelectHalfActivity)
            // Not cancellable, so only the two buttons close it.
            confirm.setCancelable(false)
            confirm.setDialogListener(
                2131232250,
                "切换",
                "取消",
                "切换",
                object : MagaDialogListener {
                    // Confirming runs the forced switch, which repeats the in-use check and the
                    // request with force = true.
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                        // force switch
                        switchIdentityForce(identity)
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) { }
                },
                false,
                true)
            // Colours the highlighted parts of the server-supplied message inside the dialog's
            // message view.
            SpanHighlighter.setColoredText(confirm.getMessageView(),
                tructureRet.dlgContent?.content.toString(),
                tructureRet.dlgContent?.heightLight,
                2131099725,
            )
            IdentityTracker.trackIdentitySwitchDigExpose()
            confirm.show()
        }
    }

    /**
     * 选择身份
     */
    private fun applyIdentity(identity: IdentityData) {
        // Every child is an IdentityCrdItem because renderIdentityList adds only those, so the
        // cast holds.
        currentIdentity = identity
        for (idx in 0 until binding.idList.childCount) {
            val child = binding.idList.getChildAt(idx)
            (child as IdentityCrdItem).updateSelection(identity)
        }
        // In deferred mode the choice is kept until the go-to-chat tap; otherwise the switch
        // starts now.
        if (stateFlag == true) {
            return
        }
        selectNewIdMayConfirm(identity)
    }


    /**
     * 填充身份列表
     */
    private fun renderIdentityList() {
        // With a null list the old views stay; otherwise the title shows the list's cnt, for
        // example "(3)" for three cards.
        identityListRet?.let {
            binding.title.text = "选择与角色对话的身份卡 (${it.cnt})"
            // Cleared first so a refresh does not stack duplicate cards.
            binding.idList.removeAllViews()
            binding.add.isVisible = it.createEnable()
            it.identityList?.forEach { item ->
                val card = IdentityCrdItem(this)
                card.editFromPage = openFromAction
                card.bind(item) { identity ->
                    applyIdentity(identity)
                }
                binding.idList.addView(card)
            }
        }
        binding.gotoChat.isVisible = stateFlag == true
        binding.tips.isVisible = stateFlag != true
    }

    private fun scheduleFadeIn() {
        // The divider starts fading 300 ms after creation and is fully visible after the 250 ms
        // animation, about 550 ms in.
        binding.root.postDelayed({
            fadeInContainer()
        }, 300)
    }

    private fun fadeInContainer() {
        val ani = ObjectAnimator.ofFloat(binding.divider, "alpha", 0f, 1.0f)
        ani.duration = 250
        ani.start()
    }

    companion object
}
