/*
 * A base screen for entering a code sent to a phone number. onCreate reads a title and the phone
 * number from intent extras, then initUI fills in the texts, starts a 60-second countdown and
 * wires up the code input. Subclasses supply verifyCode, which sends the code again, and
 * handlerCode, which receives the phone number and any entered code of six or more characters.
 * While the countdown runs, canResend stays false, so the resend hint does nothing. When the
 * countdown ends, the hint calls timeOutReSendVerifyCode, which restarts the countdown and clears
 * the input on success.
 */
package com.garnenix.us.maga.ui.auth.account.baseverify

import androidx.appcompat.app.AppCompatDelegate
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.BaseActivity
import unnamed.BasePhoneVerifyCodeBinding
import unnamed.KeyboardHelper
import unnamed.LoadingDialog
import unnamed.NightModeManager
import unnamed.SpanHighlighter

abstract class BasePhoneVerifyCodeActivity : BaseActivity() {
    lateinit var binding: BasePhoneVerifyCodeBinding

    /**
     * Only the countdown coroutine sets this to true, after its loop ends.
     */
    var canResend = false
    private var pageTitle = ""
    var phone = ""
        private set
    private var countdownJob: Job? = null

    /**
     * The local night mode is chosen from NightModeManager before super.attachBaseContext runs.
     */
    override fun attachBaseContext(newBase: Context) {
        if (NightModeManager.isNightMode()) {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        } else {
            delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_NO
        }
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = BasePhoneVerifyCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initStatusBar(!NightModeManager.isNightMode()) {
            binding.root.setPadding(0, it.topInset, 0, 0)
        }

        // A missing or blank title falls back to the default prompt text.
        pageTitle = intent?.getStringExtra("extra_title") ?: ""
        if (pageTitle.isBlank()) {
            pageTitle = "请输入验证码"
        }
        phone = intent?.getStringExtra("extra_phone") ?: ""

        // Runs last because initUI reads pageTitle and phone, which are set just above.
        initUI()
    }

    override fun onDestroy() {
        // Stops the countdown so it cannot update views after the screen is destroyed.
        countdownJob?.cancel()
        super.onDestroy()
    }

    /**
     * Returning true means the code was sent again; then the countdown restarts and the input is
     * cleared.
     */
    abstract suspend fun verifyCode(): Boolean

    abstract fun handlerCode(phone: String, code: String)

    open fun initUI() {
        binding.titleText.text = pageTitle

        if (!phone.isBlank()) {
            SpanHighlighter.setColorSpans(
                binding.subTitleText,
                "已发送至 $phone",
                listOf(phone),
                2131099798
            )
        } else {
            binding.subTitleText.text = "已发送至"
        }

        binding.getVerificationCodeHint.setThrottleClickListener {
            if (canResend) {
                timeOutReSendVerifyCode()
            }
        }

        startVerifyCodeCountdown()

        binding.back.setThrottleClickListener {
            finish()
        }

        // Deferred with post, so the keyboard request and focus run after the current setup
        // finishes.
        binding.verificationCode.post {
            val currentView = binding.verificationCode.currentView
            KeyboardHelper.showKeyboard(currentView, this)
            binding.verificationCode.currentView.requestFocus()
        }
        binding.verificationCode.setOnCodeFinishListener(object : VerificationCodeView.OnCodeListener {
            override fun onCodeChanged(view: View?, content: String?) {
            }

            override fun onCodeFinished(view: View?, content: String?) {
                // Null content or codes shorter than six characters are ignored, so handlerCode
                // only gets codes of full length.
                content?.takeIf { it.length >= 6 }?.let {
                    handlerCode(phone, it)
                }
            }
        })
    }

    fun startVerifyCodeCountdown() {
        canResend = false
        // Cancels any earlier loop so that only one countdown writes to the hint at a time.
        countdownJob?.cancel()
        countdownJob = lifecycleScope.launch {
            // i runs from 0 to 59, so the hint counts 60s down to 1s over about 60 seconds before
            // it switches to the resend text.
            for (i in 0 until 60) {
                binding.getVerificationCodeHint.text = "${(60 - i)}s后可重新发送"
                binding.getVerificationCodeHint.setTextColor(getColorRes(2131099800, this@BasePhoneVerifyCodeActivity))
                delay(1000)
            }
            canResend = true
            binding.getVerificationCodeHint.text = "重新获取"
            binding.getVerificationCodeHint.setTextColor(getColorRes(2131099747, this@BasePhoneVerifyCodeActivity))
        }
    }

    fun timeOutReSendVerifyCode() {
        // If verifyCode returns false, the countdown is not restarted and canResend stays true, so
        // the user can try again. Any exception is passed to showError, and the loading dialog is
        // dismissed in every case.
        lifecycleScope.launch {
            try {
                LoadingDialog.show(this@BasePhoneVerifyCodeActivity)
                if (verifyCode()) {
                    startVerifyCodeCountdown()
                    binding.verificationCode.reset()
                }
            } catch (throwable: Throwable) {
                showError(throwable)
            } finally {
                LoadingDialog.dismiss(this@BasePhoneVerifyCodeActivity)
            }
        }
    }

    companion object
}
