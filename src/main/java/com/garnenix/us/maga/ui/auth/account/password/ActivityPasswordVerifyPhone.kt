/*
 * Sets a password after phone verification. The view model checks the phone and password pair and
 * binds the password to the phone. On success, the cached member and the auth state take the new
 * values, and the app returns to the account settings screen. The phone, password and title come
 * in as intent extras built by createIntent.
 */
package com.garnenix.us.maga.ui.auth.account.password

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.baseverify.BasePhoneVerifyCodeActivity
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import kotlinx.coroutines.launch
import unnamed.LoadingHelper
import unnamed.PasswordVerifyViewModel
import unnamed.StatReporter

class ActivityPasswordVerifyPhone : BasePhoneVerifyCodeActivity() {

    companion object {
        /**
         * With the default empty password, verifyCode returns false and handlerCode stops early,
         * so callers must pass a password.
         */
        fun createIntent(
            context: Context, title: String = "设置密码", phone: String = "", password: String = ""
        ): Intent {
            return Intent(context, ActivityPasswordVerifyPhone::class.java)
                .putExtra("extra_title", title)
                .putExtra("extra_phone", phone)
                .putExtra("extra_password", password)
        }
    }

    private val viewModel by viewModels<PasswordVerifyViewModel>()

    /**
     * This is lazy because the intent is only ready once the activity exists. A missing extra
     * becomes an empty string, which blocks both the verify and the bind paths.
     */
    private val targetPassword: String by lazy {
        intent?.getStringExtra("extra_password") ?: ""
    }

    override suspend fun verifyCode(): Boolean {
        // This returns false without calling the view model when the phone or password is blank.
        if (phone.isBlank() || targetPassword.isBlank()) return false
        return viewModel.verifyPasswordPhone(phone, targetPassword)
    }

    override fun handlerCode(phoneNum: String, code: String) {
        lifecycleScope.launch {
            try {
                LoadingHelper.showLoading(this@ActivityPasswordVerifyPhone)
                // Fall back to the phone number passed in via the intent
                val pn = phoneNum.ifBlank { phone }
                // The early return still runs the finally block, so the loading indicator is
                // hidden.
                if (pn.isBlank() || targetPassword.isBlank()) {
                    return@launch
                }
                val ret = viewModel.bindPhone(pn, code, targetPassword)
                // A null result leaves the member data unchanged and keeps this screen open.
                if (ret != null) {
                    val usage = MagaUsage.instance
                    usage.member?.isPwSet = ret.isPwSet
                    usage.member?.phone = ret.phoneHideNum
                    usage.member?.password = targetPassword
                    AuthManager.instance.updatePassword(targetPassword)
                    showMessage("密码设置成功")
                    startActivity(
                        Intent(this@ActivityPasswordVerifyPhone, UserAccountSettingActivity::class.java).apply {
                            // If the settings activity is already in the task, these flags reuse
                            // it and clear the activities above it, including this one.
                            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        }
                    )
                }
            } finally {
                LoadingHelper.hideLoading(this@ActivityPasswordVerifyPhone)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This reports each time the page resumes, so coming back to it counts as another
        // exposure.
        StatReporter.report("expose", "password_setting", "input_verify_code_page")
    }
}
