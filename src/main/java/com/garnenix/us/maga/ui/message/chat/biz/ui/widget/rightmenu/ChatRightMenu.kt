/*
 * Shows the right-hand chat menu for one conversation and turns its taps into preference writes,
 * view-model calls, activity launches and a delete dialog. The host calls bind with the other
 * member, session id and view model. Until then most actions do nothing, because they run only
 * while otherMember is non-null. Click handlers read roleStatusLiveData.value at tap time instead
 * of observing it, so shown state is refreshed only by bind, refreshContent or onDrawerOpened.
 * Actions that need login start PhoneLoginActivity through launchForResult and repeat the action
 * only when AuthManager.isNewRegisterUser() is true afterwards. After most navigations
 * clickOpenSettingBgCallBack lets the host react.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.rightmenu

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.identity.IdentitySelectHalfActivity
import com.garnenix.us.maga.ui.message.chat.archive.ChatArchiveListActivity
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatMessageViewModel
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.delete.ChatDeleteCompletelyDlg
import com.garnenix.us.maga.ui.message.chat.history.search.ChatMessageSearchActivity
import com.garnenix.us.maga.ui.message.chat.setting.bg.ActivityChatBgSetting
import com.garnenix.us.maga.ui.message.chat.setting.extra.ChatExtraActivity
import kotlinx.coroutines.launch
import unnamed.ChatEventTracker
import unnamed.ChatRightMenuBinding
import unnamed.Logger2
import unnamed.NightModeManager
import unnamed.ResultObserver
import unnamed.hideLoadingDialog
import unnamed.hideMyLoading
import unnamed.launchForResult
import unnamed.showLoadingDialog
import unnamed.showMyLoading

/**
 * 聊天页右侧菜单
 */
class ChatRightMenu @JvmOverloads constructor(context: Context, val attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attach-to-parent true, so the rows are children of this LinearLayout from
     * construction on, which the init block relies on when it wires listeners.
     */
    val binding = ChatRightMenuBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Null until bind or a direct set. While null, the actions wrapped in otherMember?.apply are
     * silently skipped.
     */
    var otherMember: Member? = null

    /**
     * 0 means not bound yet. The delete action rejects any value <= 0.
     */
    var sessionId = 0L

    /**
     * 打开设置页等操作后的回调
     */
    var clickOpenSettingBgCallBack: (() -> Unit)? = null

    /**
     * 彻底删除回调
     */
    var deleteCompletelyCallBack: ((Boolean) -> Unit)? = null

    /**
     * The view model shared with the host. Its live-data values are read only when a row is tapped
     * or bind runs.
     */
    var viewModel: ChatMessageViewModel? = null

    /**
     * Listeners are wired once here and read the mutable fields only when tapped, so bind may
     * safely come later.
     */
    init {
        // 模式开关切换
        listOf(binding.modeLayout, binding.switchMode).forEach {
            // The row and the switch itself toggle the same preference.
            it.setThrottleClickListener {
                // The key comes from ChatMessageActivity.getChatLanguage() and a missing value
                // counts as true. The stored value, not the switch state, is flipped. Example:
                // stored true shows the switch deselected and stores false.
                val isMode = MagaUsage.usagePreferences.getBoolean(ChatMessageActivity.getChatLanguage(), true)
                binding.switchMode.isSelected = !isMode
                MagaUsage.usagePreferences.edit().putBoolean(ChatMessageActivity.getChatLanguage(), !isMode).apply()
            }
        }

        // 设置当前会话背景
        binding.imgBgLayout.setThrottleClickListener {
            openSetBgPage()
        }
        // Peng 开关
        binding.switchPeng.setThrottleClickListener {
            // Requires the view's context to be an AppCompatActivity. The request runs in that
            // activity's lifecycleScope.
            otherMember?.apply {
                (context as AppCompatActivity).lifecycleScope.launch {
                    // 0 asks to turn Peng off when it is currently on, and 1 asks to turn it on. A
                    // missing status counts as off, so 1 is sent.
                    val status = if (viewModel?.roleStatusLiveData?.value?.pengEable?.isEnable == true) {
                        0
                    } else {
                        1
                    }
                    (context as Activity).showMyLoading()
                    viewModel?.setPengEnable(otherMember!!, status)
                    // The switch is set from the live data read back after the call, not from
                    // status, so it shows whatever state the view model holds afterwards.
                    val isEnable = viewModel?.roleStatusLiveData?.value?.pengEable?.isEnable == true
                    binding.switchPeng.isSelected = isEnable
                    (context as Activity).hideMyLoading()
                }
            }
        }

        // 心声表情开关
        listOf(binding.heartVoiceEmojiLayout, binding.switchHeartVoiceEmoji).forEach {
            // Both the row and the switch go through updateHeartVoiceEmojiStatus, which blocks
            // repeat taps while a request is running.
            it.setThrottleClickListener {
                updateHeartVoiceEmojiStatus()
            }
        }

        // 切换用户身份
        binding.identityLayout.setThrottleClickListener {
            // A logged-in user goes straight to identity selection for the bound member and
            // session.
            if (AuthManager.isLoggedIn()) {
                otherMember?.apply {
                    val intent = Intent(context, IdentitySelectHalfActivity::class.java)
                    intent.putExtra("__intent_data", this)
                    intent.putExtra("__intent_session", sessionId)
                    intent.putExtra("KEY_OPEN_FROM_ACTION", "identity_switch_dlg")
                    // No activity was found for the context. Android then requires
                    // FLAG_ACTIVITY_NEW_TASK to start an activity from it. The same check recurs
                    // before every launch in this class.
                    if (UiConfig.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent, null)
                    // Invoked only after the launch and only when a member is bound.
                    clickOpenSettingBgCallBack?.invoke()
                }
            } else {
                // Any throwable from finding the host or starting login is printed and logged, and
                // the tap then ends quietly.
                try {
                    val activity = UiConfig.findActivity(context)
                    // Login is only offered from a FragmentActivity. From any other host the tap does
                    // nothing.
                    if (activity is FragmentActivity) {
                        val loginIntent = Intent(context, PhoneLoginActivity::class.java)
                        // The result is handled first. Only a newly registered user is taken on to
                        // identity selection; for any other login result the tap ends there.
                        launchForResult(activity, loginIntent) { result ->
                            result.handle()
                            if (AuthManager.isNewRegisterUser()) {
                                otherMember?.apply {
                                    val intent = Intent(context, IdentitySelectHalfActivity::class.java)
                                    intent.putExtra("__intent_data", this)
                                    intent.putExtra("__intent_session", sessionId)
                                    intent.putExtra("KEY_OPEN_FROM_ACTION", "identity_switch_dlg")
                                    if (UiConfig.findActivity(context) == null) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    context.startActivity(intent, null)
                                    clickOpenSettingBgCallBack?.invoke()
                                }
                            }
                        }.observe(ResultObserver())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
            }
        }

        //进入存档
        binding.archiveLayout.setThrottleClickListener {
            // Archive switching is refused while the chat mode is switching or a reply is in
            // progress. Each refusal shows a message and does not navigate.
            if (AuthManager.isLoggedIn()) {
                // 切换聊天模式中不能切换存档
                val isSwitching = viewModel?.roleStatusLiveData?.value?.isChatModeSwitching == true
                if (isSwitching) {
                    "正在切换聊天模式，无法切换存档，请稍等".showMessage()
                    return@setThrottleClickListener
                }
                // 回复中也不能切换存档
                val isEnabled = viewModel?.enabledState?.value == false

                // True when enabledState holds false, meaning a reply is running. A null value
                // lets the tap through.
                if (isEnabled) {
                    "消息回复中，无法切换存档，请稍等".showMessage()
                    return@setThrottleClickListener
                }
                otherMember?.apply {
                    val intent = Intent(context, ChatArchiveListActivity::class.java)
                    intent.putExtra("__intent_data", this)
                    if (UiConfig.findActivity(context) == null) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    context.startActivity(intent, null)
                    clickOpenSettingBgCallBack?.invoke()
                }
            } else {
                try {
                    val activity = UiConfig.findActivity(context)
                    if (activity is FragmentActivity) {
                        val loginIntent = Intent(context, PhoneLoginActivity::class.java)
                        launchForResult(activity, loginIntent) { result ->
                            result.handle()
                            if (AuthManager.isNewRegisterUser()) {
                                // After login the same two guards are checked again against the
                                // view-model state at result time, not at tap time.
                                val isSwitching = viewModel?.roleStatusLiveData?.value?.isChatModeSwitching == true
                                if (isSwitching) {
                                    "正在切换聊天模式，无法切换存档，请稍等".showMessage()
                                    // Leaves only the result callback; the login result has
                                    // already been handled.
                                    return@launchForResult
                                }
                                // 回复中也不能切换存档
                                val isEnabled = viewModel?.enabledState?.value == false
                                if (isEnabled) {
                                    "消息回复中，无法切换存档，请稍等".showMessage()
                                    return@launchForResult
                                }
                                otherMember?.apply {
                                    val intent = Intent(context, ChatArchiveListActivity::class.java)
                                    intent.putExtra("__intent_data", this)
                                    if (UiConfig.findActivity(context) == null) {
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    }
                                    context.startActivity(intent, null)
                                    clickOpenSettingBgCallBack?.invoke()
                                }
                            }
                        }.observe(ResultObserver())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
            }
        }

        //进入聊天设置
        binding.extraSettingLayout.setThrottleClickListener {
            if (AuthManager.isLoggedIn()) {
                // A missing role status or permission counts as no permission and falls through to
                // the toast.
                if (viewModel?.roleStatusLiveData?.value?.chatExtSettingPermission?.hasPermission() == true) {
                    otherMember?.apply {
                        val intent = Intent(context, ChatExtraActivity::class.java)
                        intent.putExtra("__intent_data", this)
                        intent.putExtra("__intent_session", sessionId)
                        if (UiConfig.findActivity(context) == null) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent, null)
                        clickOpenSettingBgCallBack?.invoke()
                    }
                } else {
                    // Shows the permission's own toast text when present, otherwise "暂无权限".
                    val toastStr = viewModel?.roleStatusLiveData?.value?.chatExtSettingPermission?.toast ?: "暂无权限"
                    toastStr.showMessage()
                }
            } else {
                try {
                    val activity = UiConfig.findActivity(context)
                    if (activity is FragmentActivity) {
                        val loginIntent = Intent(context, PhoneLoginActivity::class.java)
                        launchForResult(activity, loginIntent) { result ->
                            result.handle()
                            if (AuthManager.isNewRegisterUser()) {
                                // Same permission check as the logged-in path, evaluated after
                                // login returns.
                                if (viewModel?.roleStatusLiveData?.value?.chatExtSettingPermission?.hasPermission() == true) {
                                    otherMember?.apply {
                                        val intent = Intent(context, ChatExtraActivity::class.java)
                                        intent.putExtra("__intent_data", this)
                                        intent.putExtra("__intent_session", sessionId)
                                        if (UiConfig.findActivity(context) == null) {
                                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        }
                                        context.startActivity(intent, null)
                                        clickOpenSettingBgCallBack?.invoke()
                                    }
                                } else {
                                    val toastStr = viewModel?.roleStatusLiveData?.value?.chatExtSettingPermission?.toast ?: "暂无权限"
                                    toastStr.showMessage()
                                }
                            }
                        }.observe(ResultObserver())
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                    Logger2.error("tryActionWithLogin", e)
                }
            }
        }

        //进入聊天记录
        binding.chatHistoryLayout.setThrottleClickListener {
            // Chat history needs neither login nor a bound member. Without a member the search
            // page still opens, only without extras.
            val intent = Intent(context, ChatMessageSearchActivity::class.java)
            otherMember?.apply {
                intent.putExtra("__intent_data", this)
                intent.putExtra("__intent_session", sessionId)
                // Session type 1 is sent with every bound launch of the search page.
                intent.putExtra("__intent_session_type", 1)
            }
            // Unlike the other entries, the callback fires here before the activity is started.
            clickOpenSettingBgCallBack?.invoke()
            if (UiConfig.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
        }
        //删除该会话
        binding.clearChat.setThrottleClickListener {
            // Deletion needs all three bound values and a positive session id. Otherwise only
            // "参数错误" is shown.
            if (otherMember == null || sessionId <= 0L || viewModel == null) {
                "参数错误".showMessage()
                return@setThrottleClickListener
            }

            // 切换聊天模式中不能重置
            if (viewModel?.roleStatusLiveData?.value?.isChatModeSwitching == true) {
                "正在切换聊天模式，无法重置，请稍等".showMessage()
                return@setThrottleClickListener
            }
            // 回复中不能重置
            if (viewModel?.enabledState?.value == false) {
                "消息回复中，无法重置，请稍等".showMessage()
                return@setThrottleClickListener
            }
            // The click is tracked only after every guard has passed.
            ChatEventTracker.trackChatDeleteClick(otherMember!!)
            val dlg = ChatDeleteCompletelyDlg(it.context)
            // The host callback runs before the dialog is shown.
            clickOpenSettingBgCallBack?.invoke()
            // The dialog gets the bound member, session and view model. Its result is forwarded to
            // whatever deleteCompletelyCallBack holds when the result arrives.
            dlg.bind(otherMember!!, sessionId, viewModel!!, { isDelete -> deleteCompletelyCallBack?.invoke(isDelete) }, true)
            dlg.show()
        }


    }

    /**
     * Opens the archive list directly, without the login step or the mode-switching and reply
     * guards used by the archive row.
     */
    fun openSetArchiveForce() {
        otherMember?.apply {
            val intent = Intent(context, ChatArchiveListActivity::class.java)
            intent.putExtra("__intent_data", this)
            if (UiConfig.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
            clickOpenSettingBgCallBack?.invoke()
        }
    }

    /**
     * Always starts the background page, even unbound. Member and session extras are added only
     * when a member is bound, and reviewStatus only when the role status has one.
     */
    fun openSetBgPage() {
        val intent = Intent(context, ActivityChatBgSetting::class.java)
        otherMember?.apply {
            intent.putExtra("__intent_data", this)
            intent.putExtra("__intent_session", sessionId)
            viewModel?.roleStatusLiveData?.value?.reviewStatus?.apply {
                intent.putExtra("__intent_extra", this)
            }
        }
        if (UiConfig.findActivity(context) == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent, null)
        clickOpenSettingBgCallBack?.invoke()
    }

    /**
     * Opens chat settings without the login step or the permission check that the settings row
     * applies.
     */
    fun openSetExtraForce() {
        // 进入聊天设置
        otherMember?.apply {
            val intent = Intent(context, ChatExtraActivity::class.java)
            intent.putExtra("__intent_data", this)
            intent.putExtra("__intent_session", sessionId)
            if (UiConfig.findActivity(context) == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent, null)
            clickOpenSettingBgCallBack?.invoke()
        }
    }

    // 抽屉打开时按最新的角色状态重新展示；bind 之前什么也不做
    fun refreshContent() {
        // Before the first bind both fields are null and nothing is redrawn.
        val other = otherMember ?: return
        val model = viewModel ?: return
        bind(other, sessionId, model)
    }

    /**
     * Every drawer opening redraws from the latest role status.
     */
    fun onDrawerOpened() = refreshContent()

    // 收起所在的抽屉
    fun dismiss() {
        (parent as? androidx.drawerlayout.widget.DrawerLayout)?.closeDrawer(this)
    }

    /**
     * Stores the three values and then repaints every row. refreshContent calls it again with the
     * stored values, so each step only sets state and never adds listeners.
     */
    fun bind(otherMember: Member, sessionId: Long, model: ChatMessageViewModel) {
        this.viewModel = model
        this.otherMember = otherMember
        this.sessionId = sessionId
        // 模式开关
        val isMode = MagaUsage.usagePreferences.getBoolean(ChatMessageActivity.getChatLanguage(), true)
        // Selected means the stored value is true. This matches the click handler, which selects
        // the switch with the value it has just written.
        binding.switchMode.isSelected = isMode

        // Peng 开关
        binding.switchPeng.isSelected = model.roleStatusLiveData.value?.pengEable?.isEnable == true

        // 心声表情入口只在聊天页显示
        binding.heartVoiceEmojiLayout.visibility = if (context is ChatMessageActivity) View.VISIBLE else View.GONE
        // Like the Peng switch, a missing status shows as off.
        binding.switchHeartVoiceEmoji.isSelected = model.roleStatusLiveData.value?.heartVoiceEmojiStatus?.isEnable == true

        // 身份展示
        binding.identityNameText.text = model.roleStatusLiveData.value?.identity?.name ?: "默认身份"

        // 存档展示
        binding.archiveNameText.text = model.roleStatusLiveData.value?.archiveData?.archiveName ?: "默认"
        // The backgrounds are reapplied on every bind, so a night-mode change appears on the next
        // refreshContent.
        val isNightMode = NightModeManager.isNightMode()
        listOf(binding.firstGroupLayout, binding.secondGroupLayout, binding.clearChat).forEach {
            it.setBackgroundResource(if (isNightMode) R.drawable.bg_e5e5e5_4_night else R.drawable.bg_e5e5e5_4)
        }
    }

    /**
     * Flips the heart-voice-emoji setting for the bound member. It disables both views for the
     * duration of the request so taps cannot start overlapping toggles.
     */
    private fun updateHeartVoiceEmojiStatus() {
        val other = otherMember ?: return
        // Without an AppCompatActivity context, a bound member or a view model, the tap does
        // nothing and nothing is tracked.
        val activity = this.context as? AppCompatActivity ?: return
        val vm = viewModel ?: return

        // A missing status counts as off, so the request asks to enable it.
        val currentEnabled = vm.roleStatusLiveData.value?.heartVoiceEmojiStatus?.isEnable == true
        val newEnabled = !currentEnabled

        // Tracks the requested value before the outcome is known.
        ChatEventTracker.trackInnerVoiceEmojiClick(newEnabled)

        // 1. 设置 enabled = false
        binding.heartVoiceEmojiLayout.isEnabled = false
        binding.switchHeartVoiceEmoji.isEnabled = false

        // 2. 启动协程处理逻辑
        activity.lifecycleScope.launch {
            // The loading dialog covers the request, and both views stay disabled until it
            // returns.
            context.showLoadingDialog()

            // 3. 调用 ViewModel 逻辑并等待结果
            val success = vm.setHeartVoiceEmojiEnable(other, newEnabled)

            // 只有成功时才修改选中态
            if (success) {
                // Only a successful call moves the switch to the requested value. A failure keeps
                // the old selection.
                binding.switchHeartVoiceEmoji.isSelected = newEnabled
            }

            context.hideLoadingDialog()

            // 4. 恢复 enabled = true
            binding.heartVoiceEmojiLayout.isEnabled = true
            // Both views are enabled again after the request returns, whether it succeeded or not.
            binding.switchHeartVoiceEmoji.isEnabled = true
        }
    }
}
