/*
 * Implements a phone login panel with three UI modes: a phone-only mode whose main button requests
 * an SMS code, a phone-plus-password mode whose main button submits a password login, and a
 * code-entry mode with a resend countdown. User actions reach the handlers wired in initListeners,
 * which check the current mode and input validity and then call whichever of the three optional
 * listener interfaces has been set. setMode stores the mode, and applyMode rebuilds visibility,
 * labels and button state from it, optionally animating the password row in or out. The countdown
 * runs as a coroutine whose job is cancelled on detach, and verifyCodeTimeOut records when resend
 * is allowed.
 */
package com.garnenix.us.maga.ui.auth.login.view

import android.animation.ValueAnimator
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import com.garnenix.us.maga.getColorRes
import com.garnenix.us.maga.showToast
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.PhoneLoginViewBinding

class PhoneLoginNewView : RelativeLayout {

    // region ---- View Binding & listeners ----
    lateinit var binding: PhoneLoginViewBinding
    /**
     * Receives both the send-code request and the completed code, so this one listener spans the
     * code-request and code-entry modes; null means those actions are dropped.
     */
    private var sendVerifyCodeListener: VerifyCodeListener? = null
    /**
     * Receives password logins and forgot-password requests, each only after its validation in
     * initListeners has passed.
     */
    private var loginByPhoneAndPasswordListener: PasswordLoginListener? = null
    // 手机号/密码登录切换回调
    private var loginPhoneTypeChangedListener: PhoneTypeChangeListener? =
        null
    // endregion

    var verifyCodeTimeOut = false

    // region ---- State ----
    private var passwordVisible = false
    /**
     * Kept so that a later toggle or a detach can cancel a margin animation still in flight.
     */
    private var switchAnimator: ValueAnimator? = null

    /** 当前 UI 模式 */
    private var mode: Int = PASSWORD_MODE

    // region ---- Constants ----

    companion object {
        /** 手机号 + 获取短信验证码模式，密码输入框隐藏 */
        const val PASSWORD_MODE = 1
        /** 手机号 + 密码登录模式 */
        const val VERIFY_CODE_MODE = 3
        /** 验证码输入模式 */
        const val CODE_INPUT_MODE = 2

        /**
         * These JvmStatic getters expose the mode constants as static methods for Java callers.
         */
        @JvmStatic
        fun getVerifyCodeMode(): Int {
            return VERIFY_CODE_MODE
        }

        @JvmStatic
        fun getPasswordMode(): Int {
            return PASSWORD_MODE
        }

        @JvmStatic
        fun getCodeInputMode(): Int {
            return CODE_INPUT_MODE
        }

        /** 手机号/密码登录切换监听器 */
        interface PhoneTypeChangeListener {
            fun onModeChanged(mode: Int)
        }

        /** 验证码登录监听器 */
        interface VerifyCodeListener {
            fun onSendCode(regionCode: String, phoneNumber: String)
            fun onCodeFinished(phoneNumber: String, verifyCode: String)
        }

        interface PasswordLoginListener {
            fun onLoginByPassword(phoneNumber: String, password: String)

            fun onForgetPassword(phoneNumber: String)
        }
    }

    // endregion

    // region ---- Constructors ----
    constructor(context: Context) : super(context) {
        // The layout is inflated with this view as its parent, and binding must be set before
        // initListeners and applyMode touch it; applyMode then lays out the initial PASSWORD_MODE.
        binding = PhoneLoginViewBinding.bind(
            View.inflate(context, R.layout.view_phone_login, this),
        )
        initListeners()
        applyMode()
    }

    /**
     * Same setup as the one-argument constructor; attrs only go to RelativeLayout.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding = PhoneLoginViewBinding.bind(
            View.inflate(context, R.layout.view_phone_login, this),
        )
        initListeners()
        applyMode()
    }

    // endregion
    // region ---- Listener wiring ----
    fun initListeners() {
        // refresh clear buttons and login button state on input changes
        val watcher: TextWatcher =
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Runs on every edit of either field, since one watcher instance serves both,
                    // so the clear buttons and the main button's enabled state follow the text
                    // live.
                    updateViewState()
                }

                override fun afterTextChanged(s: Editable?) {}
            }
        binding.phoneInput.addTextChangedListener(watcher)
        binding.passwordInput.addTextChangedListener(watcher)

        // default hidden password
        binding.passwordInput.transformationMethod =
            PasswordTransformationMethod.getInstance()

        // Verify button
        binding.getVerifyCode.setThrottleClickListener {
            // Validity is checked again at click time instead of relying only on the enabled
            // state; in CODE_INPUT_MODE this button does nothing.
            when (mode) {
                PASSWORD_MODE -> {
                    // 发送验证码
                    if (isPhoneNumberValid()) {
                        sendVerifyCodeListener?.onSendCode(
                            getRegionCodeString(),
                            getPhoneNumString(),
                        )
                    }
                }

                VERIFY_CODE_MODE -> {
                    // The password needs at least 8 characters, so a 7-character password leaves
                    // this branch silent.
                    if (isPhoneNumberValid() && isPasswordLongEnough()) {
                        loginByPhoneAndPasswordListener?.onLoginByPassword(
                            getPhoneNumString(),
                            getPassword(),
                        )
                    }
                }
            }
        }

        binding.resendCodeText.setOnClickListener {
            // Resend works only after the countdown has set verifyCodeTimeOut; the timer restarts
            // right after the request, so further taps are blocked again.
            if (mode == CODE_INPUT_MODE && verifyCodeTimeOut) {
                sendVerifyCodeListener?.onSendCode(
                    getRegionCodeString(),
                    getPhoneNumString(),
                )
                resetVerifyCodeTimer()
            }
        }

        binding.verificationCode.setOnCodeFinishListener(
            object : VerificationCodeView.OnCodeFinishListener {
                override fun onTextChange(
                    v: View?,
                    content: String?,
                ) {
                }

                override fun onComplete(
                    v: View?,
                    content: String?,
                ) {
                    // Completed codes are forwarded only while the code-entry panel is active and
                    // the content is non-empty.
                    if (mode == CODE_INPUT_MODE) {
                        if (!content.isNullOrEmpty()) {
                            sendVerifyCodeListener?.onCodeFinished(
                                getPhoneNumString(),
                                content,
                            )
                        }
                    }
                }
            },
        )

        // Protocol checks
        binding.bindProtocolCheckboxBelow.setThrottleClickListener {
            // The selected state serves as the checkbox value; this class never checks it before
            // calling listeners, so callers read it through isProtocolChecked.
            binding.bindProtocolCheckboxBelow.isSelected =
                !binding.bindProtocolCheckboxBelow.isSelected
        }

        // Clear buttons

        binding.phoneInputClear.setThrottleClickListener {
            binding.phoneInput.setText("")
        }
        binding.pwInputClear.setThrottleClickListener {
            binding.passwordInput.setText("")
        }

        // Password eye
        binding.pwEye.setThrottleClickListener {
            passwordVisible = !passwordVisible
            binding.passwordInput.transformationMethod =
                if (passwordVisible) {
                    HideReturnsTransformationMethod.getInstance()
                } else {
                    PasswordTransformationMethod.getInstance()
                }
            binding.pwEye.isSelected = passwordVisible
            // keep cursor at end
            val text: Editable? = binding.passwordInput.text
            // Changing transformationMethod can move the cursor, so it is put back at the end;
            // null text gives position 0.
            binding.passwordInput.setSelection(text?.length ?: 0)
        }

        // 切换密码登录或验证码登录模块
        listOf(
            binding.icSwitchPaOrPhone,
            binding.switchPaOrPhone,
        ).forEach { view ->
            view.setThrottleClickListener {
                // Any mode other than VERIFY_CODE_MODE, including CODE_INPUT_MODE, switches to
                // VERIFY_CODE_MODE.
                val nextMode = if (mode == VERIFY_CODE_MODE) PASSWORD_MODE else VERIFY_CODE_MODE
                setMode(nextMode, animated = true)
                // The listener hears about the new mode only after the UI has been updated for it.
                loginPhoneTypeChangedListener?.onModeChanged(nextMode)
            }
        }
        // forget password button
        binding.forgetPw.setThrottleClickListener {
            if (!isPhoneNumberValid()) {
                showToast("请输入正确的手机号")
            } else {
                loginByPhoneAndPasswordListener?.onForgetPassword(
                    getPhoneNumString(),
                )
            }
        }
    }

    // endregion

    fun setSendVerifyCodeListener(listener: VerifyCodeListener?) {
        sendVerifyCodeListener = listener
    }

    fun setLoginByPhoneAndPasswordListener(listener: PasswordLoginListener?) {
        loginByPhoneAndPasswordListener = listener
    }

    fun setLoginPhoneTypeChangedListener(listener: PhoneTypeChangeListener?) {
        loginPhoneTypeChangedListener = listener
    }

    // region ---- Mode switch ----
    fun setMode(
        newMode: Int,
        animated: Boolean = false,
    ) {
        // mode must be assigned first, because applyMode reads the field instead of taking a
        // parameter.
        mode = newMode
        applyMode(animated)
    }

    /**
     * Each call derives all mode-dependent views from mode again; in the two phone modes the
     * password row is either set directly or faded by animatePasswordLayout when animated is true.
     */
    fun applyMode(animated: Boolean = false) {
        when (mode) {
            PASSWORD_MODE -> {
                binding.phoneLoginView.visibility = View.VISIBLE
                binding.verifyCodeWrap.visibility = View.GONE
                binding.switchPaOrPhone.text = "密码登录"
                binding.getVerifyCode.setText("获取短信验证码")
                if (animated) {
                    animatePasswordLayout(false)
                } else {
                    binding.editPwLayout.visibility = View.GONE
                }
                binding.forgetPw.visibility = View.GONE
            }

            VERIFY_CODE_MODE -> {
                binding.phoneLoginView.visibility = View.VISIBLE
                binding.verifyCodeWrap.visibility = View.GONE
                binding.switchPaOrPhone.text = "验证码登录"
                binding.getVerifyCode.setText("登录")
                if (animated) {
                    animatePasswordLayout(true)
                } else {
                    binding.editPwLayout.visibility = View.VISIBLE
                }

                binding.forgetPw.visibility = View.VISIBLE
            }

            CODE_INPUT_MODE -> {
                binding.phoneLoginView.visibility = View.GONE
                binding.verifyCodeWrap.visibility = View.VISIBLE
                // Entering code-entry mode always starts a fresh countdown and cancels any
                // countdown still running.
                resetVerifyCodeTimer()
            }
        }

        // Called last, so the main button's enabled state is computed for the mode just applied.
        updateViewState()
    }

    /**
     * Holds the single running countdown; resetVerifyCodeTimer cancels it before replacing it.
     */
    private var timerJob: Job? = null
    // region ---- Lifecycle ----
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    fun animatePasswordLayout(showPassword: Boolean) {
        val passwordLayout = binding.editPwLayout
        val switchPanel = binding.switchPanel
        // Cancelling both earlier animations first stops a previous toggle from overwriting this
        // one's values.
        switchAnimator?.cancel()
        passwordLayout.animate().cancel()
        val fromMargin = if (showPassword) 12 else 76
        val toMargin = if (showPassword) 76 else 12
        // Margins are in dp and scaled by density on each frame; at density 3.0 the panel moves
        // between 36 px and 228 px over 160 ms.
        val density = resources.displayMetrics.density

        val marginAnimator =
            ValueAnimator.ofInt(fromMargin, toMargin).apply {
                duration = 160
                addUpdateListener { animator ->
                    val value = animator.animatedValue as Int
                    val layoutParams =
                        switchPanel.layoutParams as ViewGroup.MarginLayoutParams
                    // Assigning layoutParams back makes the view lay itself out again with the new
                    // margin.
                    layoutParams.topMargin = (value * density).toInt()
                    switchPanel.layoutParams = layoutParams
                }
            }
        switchAnimator = marginAnimator

        if (showPassword) {
            passwordLayout.visibility = View.VISIBLE
            // The row is made visible at alpha 0 so that the fade-in starts from fully
            // transparent.
            passwordLayout.alpha = 0f
            marginAnimator.start()
            passwordLayout.animate()
                .alpha(1f)
                .setDuration(160)
                .start()
        } else {
            marginAnimator.start()
            passwordLayout.animate()
                .alpha(0f)
                .setDuration(160)
                .withEndAction {
                    // If the mode changed again during the 160 ms fade, the row is left visible;
                    // otherwise it is hidden and its alpha is reset to 1 for the next fade-in.
                    if (mode == PASSWORD_MODE) {
                        passwordLayout.visibility = View.GONE
                        passwordLayout.alpha = 1f
                    }
                }
                .start()
        }
    }

    fun resetVerifyCodeTimer() {
        timerJob?.cancel()
        // Until the loop ends, verifyCodeTimeOut stays false and the resend text is neither
        // enabled nor clickable.
        verifyCodeTimeOut = false
        binding.resendCodeText.isEnabled = false
        binding.resendCodeText.isClickable = false
        binding.resendCodeText.text = "60s后可重新获取"
        binding.resendCodeText.setTextColor(
            getColorRes(R.color.color_text_auxiliary, context),
        )
        timerJob =
            scope.launch {
                // Each tick shows the remaining seconds and then waits 1000 ms, so after 60 ticks
                // the resend option unlocks about 60 s after the call.
                for (i in 60 downTo 1) {
                    binding.resendCodeText.text = "${i}s后可重新获取"
                    binding.resendCodeText.setTextColor(
                        getColorRes(R.color.color_text_auxiliary, context),
                    )
                    delay(1000L)
                }
                // Reached only if the job was not cancelled during any of the delays.
                verifyCodeTimeOut = true
                binding.resendCodeText.isEnabled = true
                binding.resendCodeText.isClickable = true
                binding.resendCodeText.text = "重新获取"
                binding.resendCodeText.setTextColor(
                    getColorRes(R.color.color_text_primary, context),
                )
            }
    }

    override fun onDetachedFromWindow() {
        // If the view is detached mid-countdown, verifyCodeTimeOut stays false and resend stays
        // disabled until resetVerifyCodeTimer runs again.
        timerJob?.cancel()
        timerJob = null
        switchAnimator?.cancel()
        switchAnimator = null
        // This cancels the coroutines running on the scope but keeps its SupervisorJob active, so
        // coroutines launched after a later attach still run.
        scope.coroutineContext.cancelChildren()
        super.onDetachedFromWindow()
    }

    // region ---- Public APIs ----
    fun getProtocolTextView(): TextView = binding.bindProtocolHintBelow

    fun setPhoneNumber(number: String) {
        binding.phoneInput.setText(number)
    }

    /**
     * Falls back to an empty string when the input holds no text; isPhoneNumberValid reads this
     * form.
     */
    fun getPhoneNumber(): String = binding.phoneInput.text?.toString() ?: ""

    fun getPhoneNumString(): String = binding.phoneInput.text.toString()

    /**
     * In CODE_INPUT_MODE only the clear buttons are updated and the main button's state is left
     * unchanged.
     */
    private fun updateViewState() {
        val isPhoneEnabled = isPhoneNumberValid()
        binding.phoneInputClear.visibility =
            if (getPhoneNumString().isNotEmpty()) View.VISIBLE else View.GONE
        binding.pwInputClear.visibility =
            if (getPassword().isNotEmpty()) View.VISIBLE else View.GONE
        when (mode) {
            PASSWORD_MODE -> {
                if (isPhoneEnabled) {
                    binding.getVerifyCode.enable()
                } else {
                    binding.getVerifyCode.disable()
                }
            }

            VERIFY_CODE_MODE -> {
                if (isPhoneEnabled && isPasswordLongEnough()) {
                    binding.getVerifyCode.enable()
                } else {
                    binding.getVerifyCode.disable()
                }
            }
        }
    }

    private fun getPassword(): String = binding.passwordInput.text?.toString() ?: ""

    private fun isPasswordLongEnough(): Boolean = getPassword().length >= 8

    fun isPhoneNumberValid(): Boolean {
        val phoneNumber = getPhoneNumber()
        // With +86 the number must be exactly 11 characters, so 10 or 12 fail; any other region
        // code accepts any non-empty input.
        return (isChinaRegion() && phoneNumber.length == 11) ||
            (!isChinaRegion() && phoneNumber.isNotEmpty())
    }

    fun isPasswordMode(): Boolean = mode == PASSWORD_MODE

    fun isVerifyCodeMode(): Boolean = mode == VERIFY_CODE_MODE

    fun isChinaRegion(): Boolean = (binding.regionCode.text == "+86")

    fun getRegionCodeString(): String = binding.regionCode.text.toString()

    fun isProtocolChecked(): Boolean =
        binding.bindProtocolCheckboxBelow?.isSelected ?: false

    fun setProtocolCheckState(checked: Boolean) {
        binding.bindProtocolCheckboxBelow?.isSelected = checked
    }

    fun isCodeInputMode(): Boolean = mode == CODE_INPUT_MODE
}
