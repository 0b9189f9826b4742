/*
 * Runs the code-entry step of a phone-based password reset. The phone number comes from the
 * launching intent and is shown in the subtitle. The submit button stays disabled until at least
 * six characters are entered. Submitting needs the protocol checkbox to be selected; if it is not,
 * a confirm dialog asks for agreement, selects the box and then submits. A sixty-second coroutine
 * countdown sets the shared countdownFinished flag, which gates the resend hint. A resend asks the
 * view model for permission before it restarts the countdown and clears the input, and a
 * successful verification opens the change-password screen with the phone and code.
 */
package com.garnenix.us.maga.ui.auth.account.password.reset

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityForgetResetPwVerifyCodeBinding
import unnamed.BaseActivity
import unnamed.ConfirmDialog
import unnamed.EventTracker
import unnamed.ForgetPasswordViewModel
import unnamed.LoadingDialog
import unnamed.MagaDialogListener
import unnamed.NightModeManager
import unnamed.ProtocolTextBuilder
import unnamed.SpanHighlighter
import unnamed.hideKeyboard
import unnamed.showSoftKeyboard

class ActivityForgetResetPwVerifyCode : BaseActivity() {
    private var title: String = ""
    var phone: String = ""
        private set
    /**
     * Holds the running countdown so that a restart or onDestroy can cancel it, which keeps two
     * loops from writing the hint text at the same time.
     */
    private var countdownJob: Job? = null
    /**
     * Stays false while the countdown runs, so taps on the resend hint are ignored until the loop
     * ends and sets it to true.
     */
    var countdownFinished: Boolean = false
    lateinit var binding: ActivityForgetResetPwVerifyCodeBinding
    private val viewModel by viewModels<ForgetPasswordViewModel>()

    companion object IntentFactory {

        // These extra keys must match the ones read in onCreate, which replaces a blank title with
        // its own default.
        fun createIntent(
            context: Context,
            title: String = "找回密码",
            phone: String = ""
        ): Intent {
            return Intent(context, ActivityForgetResetPwVerifyCode::class.java).apply {
                putExtra("extra_title", title)
                putExtra("extra_phone", phone)
            }
        }
    }

    /**
     * Local night mode is chosen on the delegate before super is called, so the mode is already in
     * place when the base context is attached.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode =
                AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode =
                AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    fun initProtocolText() {
        val protocolText = ProtocolTextBuilder.buildProtocolText(this)
        binding.bindProtocolTextBelow.apply {
            text = protocolText
            this.movementMethod = LinkMovementMethod.getInstance()
        }

        // The checkbox is cleared whenever the protocol text is set up, so the user has to agree
        // again on this screen.
        if (binding.bindProtocolCheckboxBelow.isSelected) {
            binding.bindProtocolCheckboxBelow.isSelected = false
        }
    }

    fun initUI() {
        initProtocolText()

        // 副标题
        if (!phone.isBlank()) {
            // Only the phone substring gets the color span. A blank phone falls through to the
            // bare prefix text below.
            SpanHighlighter.setColorSpans(
                binding.subTitleText,
                "已发送至 $phone",
                listOf(phone),
                R.color.color_back_ground_red_normal
            )
        } else {
            binding.subTitleText.text = "已发送至"
        }

        binding.getVerifyCode.setText("完成")

        // The throttled listener does nothing during the countdown and triggers a resend only once
        // countdownFinished is true.
        binding.getVerificationCodeHint.setThrottleClickListener {
            if (countdownFinished) {
                timeOutReSendVerifyCode()
            }
        }
        startVerifyCodeCountdown()

        binding.back.setThrottleClickListener {
            finish()
        }

        // 延迟聚焦输入框
        binding.verificationCode.post {
            showSoftKeyboard(binding.verificationCode.currentView, this)
            binding.verificationCode.currentView.requestFocus()
        }

        binding.verificationCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeListener {
            override fun onCodeChanged(view: View?, content: String?) {
                // Null content counts as empty. For example, 5 characters disables the button and
                // 6 enables it.
                setSubmitButtonState((content ?: "").length >= 6)
            }

            override fun onCodeFinished(view: View?, content: String?) {
                setSubmitButtonState((content ?: "").length >= 6)
            }
        })

        binding.getVerifyCode.setThrottleClickListener {
            // The code is read when the button is tapped, so the dialog callback submits the value
            // as it was at tap time, not any later edits.
            val verifyCodeStr = binding.verificationCode.result

            if (!binding.bindProtocolCheckboxBelow.isSelected) {
                hideKeyboard(this)
                val protocolText = ProtocolTextBuilder.buildProtocolText(this)
                // Agreeing selects the checkbox and then submits. "不同意" only closes the dialog and
                // submits nothing.
                showProtocolDialog(protocolText, "同意并验证") {
                    binding.bindProtocolCheckboxBelow.isSelected = true
                    submitPhoneCode(phone, verifyCodeStr)
                }
            } else {
                submitPhoneCode(phone, verifyCodeStr)
            }
        }

        binding.bindProtocolCheckboxBelow.setThrottleClickListener {
            binding.bindProtocolCheckboxBelow.isSelected = !binding.bindProtocolCheckboxBelow.isSelected
        }
    }

    suspend fun isResendAllowed(): Boolean {
        return viewModel.checkResendAllowed(phone)
    }

    /**
     * This is the only place the submit button's enabled state is changed, and the code listener
     * drives it.
     */
    private fun setSubmitButtonState(isEnabled: Boolean) {
        if (isEnabled) {
            binding.getVerifyCode.enable()
        } else {
            binding.getVerifyCode.disable()
        }
    }

    fun showProtocolDialog(
        protocolString: CharSequence,
        okBtnText: String,
        agree: () -> Unit
    ) {
        // The dialog is not cancelable, so only its two buttons close it.
        ConfirmDialog(this).apply {
            setCancelable(false)
            setup(
                R.drawable.vd_dialog_protocol_icon,
                "",
                "不同意",
                okBtnText,
                ProtocolDialogListener(agree)
            )
            getMessageView().apply {
                textSize = 14f
                movementMethod = LinkMovementMethod.getInstance()
                text = protocolString
            }
        }.show()
    }

    fun startVerifyCodeCountdown() {
        countdownFinished = false // 清除倒计时结束状态
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            val totalSeconds = 60
            // The loop runs for i from 0 to 59, so the hint counts from 60s down to 1s with a
            // one-second delay after each step. It becomes tappable about 60 seconds after the
            // start.
            for (i in 0 until totalSeconds) {
                val remaining = totalSeconds - i
                binding.getVerificationCodeHint.text = "${remaining}s后可重新发送"
                binding.getVerificationCodeHint.setTextColor(
                    getColorRes(R.color.color_fill_disabled_dark, this@ActivityForgetResetPwVerifyCode)
                )
                delay(1000)
            }

            countdownFinished = true
            binding.getVerificationCodeHint.text = "重新获取"
            binding.getVerificationCodeHint.setTextColor(
                getColorRes(R.color.color_back_ground_red_light, this@ActivityForgetResetPwVerifyCode)
            )
        }
    }

    fun submitPhoneCode(phoneNum: String, verifyCode: String) {
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityForgetResetPwVerifyCode)
                // A blank phone or code leaves the loop early, before tracking. The finally block
                // still dismisses the loading dialog.
                if (phoneNum.isBlank() || verifyCode.isBlank()) return@launch

                EventTracker.track(
                    "click",
                    "forget_password_reset",
                    "finish_verify_code_button"
                )

                // 校验验证码
                val success = viewModel.verifyPhoneCode(phoneNum, verifyCode)
                // On false nothing else happens here and the user stays on this screen. Exceptions
                // are not caught in this block, but the finally block still runs first.
                if (success) {
                    startActivity(ActivityForgetChangePassWord.newIntent(
                        this@ActivityForgetResetPwVerifyCode,
                        phone = phoneNum,
                        phoneVerifyCode = verifyCode
                    ))
                }
            } finally {
                LoadingDialog.dismiss(this@ActivityForgetResetPwVerifyCode)
            }
        }
    }

    fun timeOutReSendVerifyCode() {
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@ActivityForgetResetPwVerifyCode)
                // When resend is refused, countdownFinished stays true and the hint keeps
                // accepting taps. Errors are passed to showError.
                if (isResendAllowed()) {
                    startVerifyCodeCountdown()
                    // The input is cleared only after the countdown restarts, and only when the
                    // resend was allowed.
                    binding.verificationCode.reset() // 清除输入内容
                }
            } catch (t: Throwable) {
                showError(this, t)
            } finally {
                LoadingDialog.dismiss(this@ActivityForgetResetPwVerifyCode)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityForgetResetPwVerifyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        applyWindowInsets(!NightModeManager.isNightMode()) {
            binding.container.setPadding(0, it.top, 0, 0)
        }
        // A missing or blank title extra is replaced with a fixed default.
        title = intent?.getStringExtra("extra_title") ?: ""
        if (title.isBlank()) {
            title = "请输入验证码"
        }

        // The phone must be set before initUI, which uses it for the subtitle and for submission.
        phone = intent?.getStringExtra("extra_phone") ?: ""

        initUI()
    }

    override fun onDestroy() {
        // The countdown is cancelled explicitly before the activity is torn down.
        countdownJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // The event is tracked on every resume, so coming back from the change-password screen
        // logs it again.
        EventTracker.track(
            "expose",
            "forget_password_reset",
            "send_verify_code_page"
        )
    }

    /**
     * Connects the dialog buttons to the agree callback. Positive dismisses the dialog and then
     * runs agree, negative only dismisses, and cancel does nothing.
     */
    private class ProtocolDialogListener(
        private val agree: () -> Unit
    ) : MagaDialogListener {
        override fun onPositiveClick(dialog: DialogInterface) {
            dialog.dismiss()
            agree()
        }

        override fun onNegativeClick(dialog: DialogInterface) {
            dialog.dismiss()
        }

        override fun onCancel(dialog: DialogInterface) {}
    }
}
