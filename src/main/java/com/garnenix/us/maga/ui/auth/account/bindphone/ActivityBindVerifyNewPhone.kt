/*
 * Handles the last step of the phone change: verifying and binding the new number. verifyCode
 * sends a code to phone and returns false without a request when phone is empty. handlerCode binds
 * the number with the entered code. On a non-null response it updates the cached member, shows a
 * message and returns to UserAccountSettingActivity. The loading dialog is dismissed in finally on
 * every exit, including the early return. onResume logs the same exposure event as the
 * current-phone screen, tagged "new".
 */
package com.garnenix.us.maga.ui.auth.account.bindphone

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.account.baseverify.BasePhoneVerifyCodeActivity
import com.garnenix.us.maga.ui.settingv2.UserAccountSettingActivity
import kotlinx.coroutines.launch
import unnamed.BindPhoneViewModel
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.TextUtils2

class ActivityBindVerifyNewPhone : BasePhoneVerifyCodeActivity() {

    private val viewModel by viewModels<BindPhoneViewModel>()

    override suspend fun verifyCode(): Boolean {
        // Reading phone once keeps the emptiness check and the send on the same value.
        val phone = this.phone
        if (TextUtils2.isEmpty(phone)) {
            return false
        }
        return viewModel.sendVerifyCode(phone)
    }

    override fun handlerCode(phoneNum: String, code: String) {
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityBindVerifyNewPhone)
                // phoneNum takes priority. For example, handlerCode("", code) binds whatever the
                // phone property holds.
                var phone = phoneNum
                if (TextUtils2.isEmpty(phone)) {
                    phone = this@ActivityBindVerifyNewPhone.phone
                }
                // Both the argument and phone are empty, so there is nothing to bind. The
                // finally block still dismisses the dialog.
                if (TextUtils2.isEmpty(phone)) {
                    return@launch
                }

                val resp = viewModel.bindNewPhone(phone, code)

                // A null response skips the member update, the message and the navigation, so the
                // user stays on this screen.
                if (resp != null) {
                    // If getMember() returns null, the update is skipped. Each apply block fetches
                    // the member again on its own.
                    MagaUsage.getMember()?.apply {
                        isPwSet = resp.isPwSet
                    }

                    MagaUsage.getMember()?.apply {
                        // The value stored is phoneHideNum, not the number the user typed.
                        this.phone = resp.phoneHideNum
                    }

                    showMessage("手机号换绑成功")

                    // CLEAR_TOP plus SINGLE_TOP returns to an existing settings screen and removes
                    // the verify screens above it.
                    startActivity(
                        Intent(
                            this@ActivityBindVerifyNewPhone,
                            UserAccountSettingActivity::class.java
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    )
                }
            } finally {
                LoadingDialog.dismiss(this@ActivityBindVerifyNewPhone)
            }
        }
    }

    companion object {

        /**
         * This uses the same extra keys as ActivityBindVerifyCurrentPhone.createIntent.
         */
        fun createIntent(
            context: Context,
            title: String = "换绑手机",
            phone: String = ""
        ): Intent {
            return Intent(context, ActivityBindVerifyNewPhone::class.java)
                .putExtra("extra_title", title)
                .putExtra("extra_phone", phone)
        }

    }

    override fun onResume() {
        super.onResume()
        EventTracker.track(
            "expose",
            "change_phone_number",
            "input_verify_code_page",
            params = linkedMapOf("verify_type" to "new")
        )
    }

}
