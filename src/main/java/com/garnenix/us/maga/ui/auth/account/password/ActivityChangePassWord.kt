/*
 * Screen where the user enters a password for the phone number passed in its launch intent. Input
 * is capped at 20 characters, and the send button is enabled only when the trimmed text is 8 to 20
 * characters long. An eye toggle switches masking. On click, the view model checks the phone and
 * password while a loading dialog shows. On success, the verify-phone screen opens with both
 * values. Night mode is set for this activity before its base context attaches, and page exposure
 * and button clicks are reported to EventTracker.
 */
package com.garnenix.us.maga.ui.auth.account.password

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import kotlinx.coroutines.launch
import unnamed.ActivityChangePassWordBinding
import unnamed.BaseActivity
import unnamed.ChangePassWordViewModel
import unnamed.EventTracker
import unnamed.LoadingDialog
import unnamed.NightModeManager

class ActivityChangePassWord : BaseActivity() {
    /**
     * The local night mode is chosen before calling super, so the delegate already has it when the
     * base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    private lateinit var binding: ActivityChangePassWordBinding
    private val viewModel : ChangePassWordViewModel by viewModels()

    /**
     * The extra is read on first use. A missing extra becomes an empty string, which
     * sendVerifyCode treats as blank and stops on.
     */
    private val phoneNum: String by lazy {
        intent?.getStringExtra(EXTRA_PHONE) ?: ""
    }
    /**
     * Tracks whether the password shows as plain text. It starts false to match the masked
     * transformation set in initUI.
     */
    private var passwordVisible = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePassWordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyTopInset(!NightModeManager.isNightMode()) {
            binding.root.setPadding(0, it.topInset(), 0, 0)
        }
        initUI()
    }

    private fun initUI() {
        binding.back.setThrottleClickListener {
            finish()
        }

        // The button stays disabled until the text watcher sees a valid length.
        binding.getCodeButton.isEnabled = false

        binding.passwordInputClear.isVisible = false
        binding.passwordInput.transformationMethod = PasswordTransformationMethod.getInstance()
        binding.pwEye.isSelected = false

        binding.passwordInput.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(20))
        binding.passwordInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // The clear icon uses the raw length, but the button uses the trimmed length. For
                // example, three spaces show the clear icon while the button stays disabled.
                binding.passwordInputClear.isVisible = (s?.length ?: 0) > 0

                val password = s?.toString()?.trim() ?: ""
                // "abcdefgh" (8 characters) enables the button, and a 7-character entry disables
                // it. LengthFilter already keeps the upper end at 20.
                binding.getCodeButton.isEnabled = password.length in 8..20
            }
        })
        binding.passwordInputClear.setThrottleClickListener {
            binding.passwordInput.setText("")
        }
        binding.pwEye.setThrottleClickListener {
            passwordVisible = !passwordVisible
            binding.passwordInput.transformationMethod =
                if (passwordVisible) HideReturnsTransformationMethod.getInstance()
                else PasswordTransformationMethod.getInstance()
            binding.pwEye.isSelected = passwordVisible
            // Moves the cursor back to the end of the text after the transformation method
            // changes.
            binding.passwordInput.setSelection(binding.passwordInput.text?.length ?: 0)
        }

        binding.getCodeButton.setThrottleClickListener {
            sendVerifyCode()
        }
    }

    private fun sendVerifyCode() {
        val password = binding.passwordInput.text?.toString()?.trim() ?: ""
        // Applies the same length rule as the watcher again. A blank phone number also returns
        // silently here, before any tracking or request.
        if (phoneNum.isBlank() || password.length !in 8..20) return
        EventTracker.track(
            "click",
            "password_setting",
            "send_verify_code_button"
        )
        // The coroutine is scoped to the activity lifecycle, so the request is cancelled if the
        // activity is destroyed.
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityChangePassWord)
                val passwordCheckPass = viewModel.requestPasswordVerify(phoneNum, password)
                // A false result leaves the user on this screen with no further action taken here.
                if (passwordCheckPass) {
                    val intent = ActivityPasswordVerifyPhone.createIntent(this@ActivityChangePassWord, phone = phoneNum, password = password)
                    startActivity(intent)
                }
            } finally {
                // Because this runs in finally, the dialog is dismissed on success, on a false
                // result, on an exception or on cancellation.
                LoadingDialog.dismiss(this@ActivityChangePassWord)
            }
        }
    }

    /**
     * The exposure event is sent on every resume, including when the user returns from the verify
     * screen.
     */
    override fun onResume() {
        super.onResume()
        EventTracker.track(
            "expose",
            "password_setting",
            "password_setting_page"
        )
    }

    companion object {
        private const val EXTRA_PHONE = "extra_phone"

        fun createIntent(
            context: Context,
            phone: String
        ): Intent {
            return Intent(context, ActivityChangePassWord::class.java)
                .putExtra(EXTRA_PHONE, phone)
        }

        /**
         * Alias that builds the same intent as createIntent.
         */
        fun newIntent(context: Context, phone: String) = createIntent(context, phone)
    }
}
