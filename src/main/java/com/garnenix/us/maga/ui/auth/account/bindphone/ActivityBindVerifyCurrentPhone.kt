/*
 * Handles the current-phone check in a phone-change flow. verifyCode hands phone to the view
 * model's registration check. handlerCode checks the entered code through the view model and, on
 * success, opens ActivityPhoneBind at its "step_verify_new_phone" step with the same phone. A
 * loading dialog covers the check and is dismissed in finally. onResume logs an exposure event
 * tagged "old".
 */
package com.garnenix.us.maga.ui.auth.account.bindphone

import android.content.Context
import android.content.Intent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.ui.auth.account.baseverify.BasePhoneVerifyCodeActivity
import kotlinx.coroutines.launch
import unnamed.BindPhoneViewModel
import unnamed.EventTracker
import unnamed.LoadingDialog

class ActivityBindVerifyCurrentPhone : BasePhoneVerifyCodeActivity() {

    private val viewModel by viewModels<BindPhoneViewModel>()

    override suspend fun verifyCode() = viewModel.checkPhoneRegistered(phone)

    override fun handlerCode(phoneNum: String, code: String) {
        // The coroutine belongs to lifecycleScope, so destroying the activity cancels it, and the
        // finally block still dismisses the dialog.
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityBindVerifyCurrentPhone)
                // A false result leaves the user on this screen, and this method shows nothing.
                if (viewModel.verifyPhoneCode(phoneNum, code)) {
                    // The intent carries the phone property, not the phoneNum argument. With
                    // CLEAR_TOP plus SINGLE_TOP, an ActivityPhoneBind already in the task is
                    // reused and the screens above it are removed.
                    startActivity(
                        ActivityPhoneBind.createIntent(
                            this@ActivityBindVerifyCurrentPhone,
                            "step_verify_new_phone",
                            phone
                        ).addFlags(
                            Intent.FLAG_ACTIVITY_CLEAR_TOP
                                    or Intent.FLAG_ACTIVITY_SINGLE_TOP
                        )
                    )
                }
            } finally {
                LoadingDialog.dismiss(this@ActivityBindVerifyCurrentPhone)
            }
        }
    }

    companion object {

        /**
         * A caller that passes only context gets the default title and an empty "extra_phone".
         */
        fun createIntent(
            context: Context,
            title: String = "换绑手机",
            phone: String = ""
        ): Intent {
            return Intent(context, ActivityBindVerifyCurrentPhone::class.java)
                .putExtra("extra_title", title)
                .putExtra("extra_phone", phone)
        }

    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including when the user comes back from another screen, so
        // one visit can log several events.
        EventTracker.track(
            "expose",
            "change_phone_number",
            "input_verify_code_page",
            params = linkedMapOf("verify_type" to "old")
        )
    }

}
