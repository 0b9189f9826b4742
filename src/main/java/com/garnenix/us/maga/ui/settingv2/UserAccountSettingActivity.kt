/*
 * Runs the account settings screen. onCreate inflates the binding, wires the click handlers in
 * initView, then checks the launching intent for an export-submitted flag, and onNewIntent repeats
 * that check for later intents. Phone rebinding and password change follow one pattern: show a
 * loading dialog, ask a view model for phone permission, open the next screen on a non-null
 * answer, and dismiss the loading dialog in every case. Logout opens a separate activity and acts
 * only when that activity returns code 1001. onResume refreshes the phone and password rows each
 * time the screen returns.
 */
package com.garnenix.us.maga.ui.settingv2

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.hideKeyboard
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.account.bindphone.ActivityPhoneBind
import com.garnenix.us.maga.ui.auth.account.password.ActivityChangePassWord
import com.garnenix.us.maga.ui.member.logout.ActivityLogout
import com.garnenix.us.maga.ui.settingv2.personalinfoexport.PersonalInfoExportIntroActivity
import kotlinx.coroutines.launch
import unnamed.ActivityUserAccountSettingBinding
import unnamed.BaseActivity
import unnamed.BindPhoneViewModel
import unnamed.ChangePasswordViewModel
import unnamed.ConfirmDialog
import unnamed.EventBus
import unnamed.EventTracker
import unnamed.FeatureFlags
import unnamed.LoadingDialog
import unnamed.LogoutEvent
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.OneKeyLoginHelper
import unnamed.launchForResult

/**
 * @Description:      账号设置
 */
class UserAccountSettingActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivityUserAccountSettingBinding

    private val bindPhoneViewModel by viewModels<BindPhoneViewModel>()
    private val changePasswordViewModel by viewModels<ChangePasswordViewModel>()

    override fun attachBaseContext(newBase: Context) {
        // The night mode is set on the delegate before super.attachBaseContext, so the mode is
        // already in place when the base context is attached.
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private fun initView() {
        binding.bindPhone.setThrottleClickListener {
            showBindPhoneDialog()
        }

        binding.password.setThrottleClickListener {
            // The check suspends, so it runs in a coroutine. The finally block dismisses the
            // loading dialog whether the check returns, returns null or throws.
            lifecycleScope.launch {
                LoadingDialog.show(this@UserAccountSettingActivity)
                try {
                    // A null result or a blank phone number leaves the user on this screen with no
                    // message.
                    changePasswordViewModel.checkPhonePermission()?.let {
                        if (!it.phoneNum.isBlank()) {
                            startActivity(ActivityChangePassWord.newIntent(this@UserAccountSettingActivity, it.phoneNum))
                        }
                    }
                } catch (e: Throwable) {
                    showMessage(e.message ?: "暂不可修改密码，请稍后再试")
                } finally {
                    LoadingDialog.dismiss(this@UserAccountSettingActivity)
                }
            }
        }

        binding.logout.setThrottleClickListener {
            // Clicks while logged out do nothing.
            if (MagaUsage.isLoggedIn()) {
                val intent = Intent(this, ActivityLogout::class.java)
                launchForResult(intent, {
                    // A missing result or extra reads as -1, so only an explicit 1001 runs the
                    // logout steps. Failures are routed to InlineResultErrorCallback.
                    if (it.data?.getIntExtra("KEY_LOGOUT_BACK_CODE", -1) == 1001) {
                        OneKeyLoginHelper.reset()
                        OneKeyLoginHelper.prefetchIfNeeded()
                        EventBus.post(LogoutEvent())
                        // A negative request code means no result comes back, so this acts as a
                        // plain start. finish then closes this screen.
                        startActivityForResult(Intent(this, MainActivity::class.java), -1, null)
                        finish()
                    }
                }, InlineResultErrorCallback())
            }
        }

        binding.personalInfoExport.setThrottleClickListener {
            startActivity(Intent(this, PersonalInfoExportIntroActivity::class.java))
        }
        // Visibility is read from the flag once, here, and is not refreshed on resume.
        binding.personalInfoExport.isVisible = FeatureFlags.isPersonalInfoExportEnabled()
    }

    private fun showBindPhoneDialog() {
        // An exposure event is recorded each time the dialog is built, before it is shown.
        EventTracker.track("expose", "change_phone_number", "change_number_popup")

        val dialog = ConfirmDialog(this).apply {
            setup(
                R.mipmap.ic_question_mark,
                "180天内只能更换一次手机号",
                "取消",
                "更换",
                object : MagaDialogListener {
                    override fun onPositiveClick(dialog: DialogInterface) {
                        EventTracker.track("click", "change_phone_number", "change_number_button")

                        // The confirm dialog is closed before the loading dialog appears.
                        dialog.dismiss()
                        // Runs in the dialog's lifecycle scope
                        lifecycleScope.launch {
                            LoadingDialog.show(this@UserAccountSettingActivity)
                            try {
                                // Any non-null result opens the bind screen at the current-phone
                                // verification step. Unlike the password path, there is no blank
                                // check on the number.
                                bindPhoneViewModel.checkPhonePermission()?.let {
                                    startActivity(
                                        ActivityPhoneBind.newIntent(this@UserAccountSettingActivity, "step_verify_current_phone", it.phoneNum)
                                    )
                                }
                            } catch (e: Throwable) {
                                showMessage(e.message ?: "暂不可换绑，请稍后再试")
                            } finally {
                                LoadingDialog.dismiss(this@UserAccountSettingActivity)
                            }
                        }
                    }

                    override fun onNegativeClick(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onCancel(dialog: DialogInterface) {
                    }
                }
            )
        }
        dialog.show()
    }

    private fun handleExportSubmitted(intent: Intent?) {
        // A null intent, or a flag that is missing or false, returns with no effect.
        if (intent == null ||
            !intent.getBooleanExtra("extra_personal_info_export_submitted", false)
        ) {
            return
        }
        // The flag is removed before the message is shown, so handling the same Intent object
        // again shows nothing.
        intent.removeExtra("extra_personal_info_export_submitted")
        showMessage(getString(R.string.personal_info_export_submit_success))
    }

    override fun finish() {
        // Every exit through this method hides the keyboard first, including the back button and a
        // completed logout.
        hideKeyboard(this)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUserAccountSettingBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        applyStatusBarInset(!NightModeManager.isNightMode()) {
            // Only the top padding changes, set to the reported top inset.
            view.setPadding(0, it.topInset, 0, 0)
        }

        binding.back.setThrottleClickListener {
            finish()
        }

        initView()
        handleExportSubmitted(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Calling setIntent makes getIntent return this newer intent afterwards.
        setIntent(intent)
        handleExportSubmitted(intent)
    }

    override fun onResume() {
        super.onResume()

        EventTracker.track("expose", "account", "account_setting_page")

        // Re-reading member data on each resume shows changes made on the bind or password screens
        // when the user comes back.
        binding.bindPhone.descView?.setTextColor(getColorRes(R.color.text_primary_dt, binding.bindPhone.context))
        binding.bindPhone.setDesc(MagaUsage.getMember()?.phone)

        binding.password.descView?.setTextColor(getColorRes(R.color.text_primary_dt, binding.password.context))
        // Only isPwSet equal to 1 counts as set. A missing member or any other value shows the
        // not-set label.
        binding.password.setDesc(if (MagaUsage.getMember()?.isPwSet == 1) "已设置" else "未设置")
    }
}
