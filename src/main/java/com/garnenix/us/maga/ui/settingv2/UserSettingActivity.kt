/*
 * Builds the settings screen: it inflates the view binding, wires a click handler on each row, and
 * refreshes the status labels on every resume. Most rows either open another screen or open a web
 * link. Three flows change the session. Logout runs through a confirm dialog, then
 * clearSessionAndRedirect and redirectToLogin. Withdrawing privacy consent runs AuthManager logout
 * and then restarts the app at the splash screen. The night mode row recreates this screen and the
 * main one. LoadingDialog is shown and dismissed around each async step, so each show is paired
 * with a dismiss on the paths that finish.
 */
package com.garnenix.us.maga.ui.settingv2

import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.openLink
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity
import com.garnenix.us.maga.ui.settingv2.dlg.PrivacyRollBackTitleDialog
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityAuthActivity
import com.garnenix.us.maga.ui.settingv2.identityauth.IdentityRetAuthActivity
import com.garnenix.us.maga.ui.settingv2.invite.InviteCodeHelp
import com.garnenix.us.maga.ui.settingv2.invite.dlg.InviteCodeDialog
import com.garnenix.us.maga.ui.settingv2.permision.UserSystemPermissionActivity
import com.garnenix.us.maga.ui.settingv2.youth.YouthRecordMgr
import com.garnenix.us.maga.ui.settingv2.youth.YouthSettingActivity
import com.garnenix.us.maga.ui.settingv2.youth.YouthUnlockActivity
import com.garnenix.us.maga.ui.splash.SplashActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.ChannelHolder
import unnamed.ConfirmDialog
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.LoginGuard
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.OaidManager
import unnamed.OneKeyLoginHelper
import unnamed.UrlBuilder
import unnamed.UserSettingBinding

class UserSettingActivity:BaseActivity() {

    /**
     * Assigned in onCreate before initView runs, and every handler reads it, so nothing may touch
     * it before setContentView.
     */
    private lateinit var binding: UserSettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = UserSettingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Pads the root by the top system inset so the content sits below the status bar; the
        // boolean is derived from the current night mode.
        observeWindowInsets(!NightModeManager.isNightMode()) {
            binding.root.setPadding(0, it.getTopInset(), 0, 0)
        }
        initView()

        binding.back.setThrottleClickListener {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports an exposure each time the page comes to the front, not only on the first create.
        EventTracker.track("expose", "setting", "settings_page")

        // Order matters: a forced youth account is checked first, so it shows the forced label
        // even when the lock is also enabled; otherwise the lock decides between the enabled and
        // off labels.
        val youthStatus = when {
            YouthRecordMgr.isYouthAccount() -> "已强制"
            YouthRecordMgr.isLockEnabled() -> "已开启"
            else -> "未开启"
        }
        binding.youthMode.setStatus(youthStatus)

        // 更新身份认证状态
        val member = MagaUsage.instance.getMember()
        // A null member counts as unverified, because the safe call yields null and null is not
        // equal to true.
        val authStatus = if (member?.isIdentityVerified() == true) "已认证" else "未认证"
        binding.identityAuthentication.setStatus(authStatus)

        // Re-read on each resume so the labels match any change made on screens opened from here.
        binding.nightMode.setStatus(NightModeManager.getModeLabel())

        observeWindowInsets(!NightModeManager.isNightMode()) {
            binding.root.setPadding(0, it.getTopInset(), 0, 0)
        }
    }

    private fun initView() {
        binding.quit.setThrottleClickListener {
            showLogoutDialog()
        }
        binding.accountManage.setThrottleClickListener {
            // A negative request code makes Android treat this as a plain start, so
            // onActivityResult is never called; the same holds for every launch on this page.
            startActivityForResult(Intent(this, UserAccountSettingActivity::class.java), -1, null)
        }

        binding.helpAndFeedback.setThrottleClickListener {
            startActivityForResult(
                Intent(this, BrowserActivity::class.java).apply { putExtra("url", UrlBuilder.getFaqUrl()) },
                -1,
                null
            )
        }

        binding.privacyProtocol.setThrottleClickListener {
            openLink(UrlBuilder.getPrivacyPolicyUrl())
        }

        binding.userProtocol.setThrottleClickListener {
            openLink(UrlBuilder.getUserServiceUrl())
        }

        binding.communityProtocol.setThrottleClickListener {
            openLink("https://h5.app.example/help/communityConvention")
        }

        binding.privacyProtocol.setThrottleClickListener {
            openLink(UrlBuilder.getPrivacyPolicyUrl())
        }

        binding.privacyProtocolBack.setThrottleClickListener {
            // Withdrawing privacy consent: onPositive only closes the dialog, and the logout path
            // runs from onNegative.
            val rollBackDialog=PrivacyRollBackTitleDialog(this)
            rollBackDialog.setupDialog(
                R.drawable.ic_privacy_rollback,
                "请注意，您撤回隐私政策同意后，将无法继续使用怦怦；只有重新同意隐私政策后，才可继续使用怦怦。",
                "我要撤回",
                "继续使用",
                object : MagaDialogListener {
                    override fun onPositive(dialog: DialogInterface) {
                        dialog.dismiss()
                    }

                    override fun onNegative(dialog: DialogInterface) {
                        dialog.dismiss()
                        // The logout runs in a coroutine on the dialog's lifecycleScope, with a
                        // loading dialog on this activity until the callback returns.
                        rollBackDialog.lifecycleScope.launch {
                            LoadingDialog.show(this@UserSettingActivity)
                            AuthManager.instance.logout {
                                LoadingDialog.dismiss(this@UserSettingActivity)
                                // The boolean passed to the callback reports whether logout
                                // succeeded; only then does the app restart.
                                if (it) {
                                  App.initialized
                                    this@UserSettingActivity.startActivityForResult(
                                        Intent(this@UserSettingActivity, SplashActivity::class.java).apply {
                                            // Flags the splash screen that it was opened from this
                                            // consent-withdrawal path.
                                            putExtra("__intent_data", true)
                                        },
                                        -1,
                                        null
                                    )
                                    // The main activity is held by reference; if it is already
                                    // gone, the safe calls skip the finish.
                                    MainActivity.getActivityRef()?.get()?.finish()
                                    this@UserSettingActivity.finish()
                                } else {
                                    // On failure the user stays on this page with the session
                                    // unchanged here.
                                    showMessage("撤回失败")
                                }
                            }

                        }

                    }

                    override fun onCancel(dialog: DialogInterface) {
                    }
                })

            rollBackDialog.show()
        }


        binding.sysPermission.setThrottleClickListener {
            startActivityForResult(Intent(this, UserSystemPermissionActivity::class.java), -1, null)
        }

        binding.thirdSdk.setThrottleClickListener {
            openLink("https://h5.app.example/help/threePartySDK")
        }

        binding.infoList.setThrottleClickListener {
            openLink("https://h5.app.example/help/personalInfo")
        }

        binding.inviteCode.setThrottleClickListener {
            EventTracker.track("click", "invite", "invite_code_enter")
            lifecycleScope.launch {
                LoadingDialog.show(this@UserSettingActivity)
                // Suspends while the code is fetched; an empty result shows no dialog, and the
                // loading dialog is dismissed in both cases.
                val inviteCode = InviteCodeHelp.instance.getInviteCode()
                if (inviteCode.isNotEmpty()) {
                    EventTracker.track("expose", "invite", "invite_code_pop_up")
                    val inviteDialog = InviteCodeDialog(this@UserSettingActivity)
                    inviteDialog.setDialogListener(inviteCode)
                    inviteDialog.show()
                }
                LoadingDialog.dismiss(this@UserSettingActivity)
            }
        }

        binding.about.setThrottleClickListener {
            showMessage("当前版本：1.44.0")
        }
        // Returning true consumes the long press, so the throttled click does not also fire.
        binding.about.setOnLongClickListener {
            showMessage("当前版本：1.44.0(${ChannelHolder.getChannel()})} ------os:${Build.VERSION.SDK_INT}  \n ${OaidManager.getOaid()}")
            true
        }

        binding.openICP.setThrottleClickListener {
            openLink("https://beian.miit.gov.cn/")
        }

        binding.youthMode.setThrottleClickListener {
            // Three outcomes while youth mode is active: a forced account gets a message, a locked
            // one goes to the unlock screen, and neither case does nothing. When it is inactive,
            // the setup screen opens.
            if (YouthRecordMgr.isYouthModeActive()) {
                if (YouthRecordMgr.isYouthAccount()) {
                    showMessage("抱歉，出于保护策略，无法关闭青少年模式")
                } else if (YouthRecordMgr.isLockEnabled()) {
                    startActivityForResult(Intent(this, YouthUnlockActivity::class.java), -1, null)
                }
            } else {
                startActivityForResult(Intent(this, YouthSettingActivity::class.java), -1, null)
            }
        }

        binding.openAlgorithm.setThrottleClickListener {
            openLink("https://h5.app.example/algorithm")
        }

        binding.openModelNum.setThrottleClickListener {
            openLink("https://www.cac.gov.cn/2024-04/02/c_1713729983803145.htm")
        }

        // 身份认证跳转
        binding.identityAuthentication.setThrottleClickListener {
            val member = MagaUsage.instance.getMember()
            // Uses the same verified check as onResume, so the page opened matches the label
            // shown.
            if (member?.isIdentityVerified() == true) {
                // 已认证，跳转到已认证页面
                startActivityForResult(Intent(this, IdentityRetAuthActivity::class.java), -1, null)
            } else {
                // 未认证，跳转到待认证页面
                startActivityForResult(Intent(this, IdentityAuthActivity::class.java), -1, null)
            }
        }

        // 夜间模式跳转
        binding.nightMode.setStatus(NightModeManager.getModeLabel())
        binding.nightMode.setThrottleClickListener {
            // Inside the guard's block, both the main activity and this one are recreated, so each
            // rebuilds its views.
            LoginGuard(this).check {
                MainActivity.getActivityRef()?.get()?.recreate()
                recreate()
            }
        }

        // 加下划线
        binding.linkText1.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            // Underlines the three link texts and turns on anti-aliasing; assigning flags replaces
            // any paint flags that were set before.
            binding.linkText1.paint.isAntiAlias = true
            binding.linkText2.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            binding.linkText2.paint.isAntiAlias = true
        binding.linkText3.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        binding.linkText3.paint.isAntiAlias = true

    }

    private fun showLogoutDialog() {
        // Clears any loading dialog still showing before the confirm dialog appears.
        LoadingDialog.dismiss(this)
        val dialog = ConfirmDialog(this)
        // Lets back or an outside tap close the dialog, which then reaches the empty onCancel.
        dialog.setCancelable(true)
        dialog.setup(
            R.drawable.ic_warning, getString2(R.string.setting_logout_confirm), "取消", getString2(R.string.dialog_positive_btn_text2),
            object : MagaDialogListener {
                override fun onPositive(dialog: DialogInterface) {
                    dialog.dismiss()
                    // The logout callback's argument is ignored here, so the session is cleared
                    // and the user redirected whatever logout reports.
                    AuthManager.instance.logout {
                        // The loading dialog stays up through the one-second delay and is
                        // dismissed in redirectToLogin.
                        LoadingDialog.show(this@UserSettingActivity)
                        clearSessionAndRedirect()
                    }
                }

                override fun onNegative(dialog: DialogInterface) {
                    dialog.dismiss()
                }

                override fun onCancel(dialog: DialogInterface) {
                }
            })
        dialog.show()
    }

    /**
     * 清除登录信息
     */
    private fun clearSessionAndRedirect() {
        // Resets the one-key login helper before asking it to prefetch, so the next login screen
        // starts from a fresh state.
        OneKeyLoginHelper.reset()
        OneKeyLoginHelper.prefetchIfNeeded()
        // Posted on the root view, so the redirect runs about 1000 ms later on the main thread,
        // after the prefetch has been started.
        binding.root.postDelayed({ redirectToLogin(this) }, 1000L)
    }

    /**
     * 重新登录
     */
    private fun redirectToLogin(activity: UserSettingActivity) {
        // Shows the re-login toast, opens the login screen, then finishes this activity.
        showToast(activity, getString2(R.string.setting_logout_re_login))
        LoginMultiPlatformActivity.start(activity)
        activity.finish()
        // The dismiss comes after finish, closing the loading dialog that onPositive opened.
        LoadingDialog.dismiss(activity)
    }

    companion object

}
