/*
 * Drives a PhoneVerifyCodeNewView by wiring its buttons, inputs and code boxes to one
 * PhoneVerifyCodeListener and switching the view between numbered input types. Clicks and a
 * finished code go to companion handlers, which read the view's mVerifyCodeType to decide whether
 * to send a code, log in or change the login way. Callback through setCallback, Listener through
 * listener, and setPhoneVerifyCodeListener all fill the same listener slot, so the one set last
 * receives the events. startCountdown takes its seconds from CodeBindHelper and posts
 * countdownTask on a main-looper Handler; the task moves the type from 2 to 3 at zero, and
 * resetCountdown stops it.
 */
package com.garnenix.us.maga.ui.auth.account

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.R
import java.util.Locale
import unnamed.CodeBindHelper
import unnamed.CodeBindParams
import unnamed.AccountInfo
import unnamed.KeyboardUtil
import unnamed.PhoneVerifyCodeParams
import unnamed.VerifyCodeEvent
import unnamed.VerifyCodeInfo
import unnamed.AuthUtils
import unnamed.PhoneVerifyCodeNewViewBinding

class PhoneVerifyCodeNewController(phoneVerifyCodeNewView: PhoneVerifyCodeNewView?) {

    /**
     * Both stay null when the controller is built with a null view; most methods then do nothing,
     * but startCountdown and onLoginWayChangeClick use view!! and need a view.
     */
    private var view: PhoneVerifyCodeNewView? = null
    private var binding: PhoneVerifyCodeNewViewBinding? = null

    /**
     * This is set only in init when a view is given; onCodeFocusChanged reads it, and that only
     * runs for a bound view.
     */
    private lateinit var context: Context

    private var handler: Handler? = null
    /**
     * Seconds left before a resend is allowed; countdownTask shows the value and then lowers it,
     * and resetCountdown sets it to zero.
     */
    private var countdownSeconds: Int = 0

    private var phoneVerifyCodeListener: PhoneVerifyCodeListener? = null
    private var loginWayChangeListener: LoginWayChangeListener? = null

    /**
     * While this is false, scheduleFocusInput and focusInputView never open the keyboard.
     */
    private var keyboardEnabled = false
    private var getFocusListener: GetFocusListener? = null
    private var codeBindParams: CodeBindParams? = null

    /**
     * One tick of the countdown, run on the main looper. Example starting from 3: the first three
     * runs show 3s, 2s and 1s with type 2, each lowering the count and reposting after 1000 ms.
     * The fourth run shows the resend text, switches to type 3 and stops posting. Each tick also
     * reports the remaining seconds to CodeBindHelper for the params last given to
     * setCodeBindParams, if there are any.
     */
    private val countdownTask: Runnable = object : Runnable {
        override fun run() {
            // Without a binding the tick does nothing and does not repost, so the chain ends.
            if (binding?.sendCodeButton != null) {
                val text = if (countdownSeconds > 0) {
                    String.format(Locale.CHINA, "%ds后可重新获取", countdownSeconds)
                } else {
                    "重新获取"
                }
                binding?.sendCodeButton?.text = text
                // Types 2 and 3 have no branch in switchVerifyCodeType's when, so this switch
                // never resets the countdown it is running in. Repeating type 2 does nothing
                // because the type has not changed.
                switchVerifyCodeType(if (countdownSeconds > 0) 2 else 3)
                codeBindParams?.let {
                    CodeBindHelper.updateCountdown(
                        it.phone,
                        it.countryCode,
                        it.scene,
                        countdownSeconds
                    )
                }
                if (countdownSeconds > 0) {
                    countdownSeconds--
                    ensureHandler()!!.postDelayed(this, 1000)
                }
            }
        }
    }

    /**
     * With a null view nothing is bound and context is left uninitialized.
     */
    init {
        if (phoneVerifyCodeNewView != null) {
            context = phoneVerifyCodeNewView.context
            this.view = phoneVerifyCodeNewView
            binding = phoneVerifyCodeNewView.binding
            bindListeners()
        }
    }

    /**
     * A verify screen's events: no usable phone, send the code, verify the code. Each has two
     * names (the device manager's and the phone binding's); implement either.
     */
    interface Callback {
        /**
         * Each default forwards to its other name and turns null strings into empty ones, so
         * overriding either name of a pair receives the event. If neither is overridden, the event
         * is ignored.
         */
        fun onPhoneAuthRequired() = onPhoneInvalid()
        fun onPhoneInvalid() {}
        fun onSendCode(phoneNumber: String?, inputCode: String?) = onGetCode(phoneNumber.orEmpty(), inputCode.orEmpty())
        fun onGetCode(phone: String, verifyCode: String) {}
        fun onVerify(inputMsg: String?, inputCode: String?) = onSubmit(inputMsg.orEmpty(), inputCode.orEmpty())
        fun onSubmit(phone: String, verifyCode: String) {}
    }

    private var accountInfo: AccountInfo? = null

    /** The set-password screen's events: send the code again, a failed send, the typed code. */
    interface Listener {
        fun onResend(path: String?, sessionId: String?)
        fun onError()
        fun onSend(path: String?, code: String?)
    }

    /** What the set-password screen verifies: its phone, the hint code and the purpose. */
    var params: PhoneVerifyCodeParams? = null
        set(value) {
            field = value
            // A null value leaves the phone field as it is. The listener wrapper reads params
            // again at each event, so replacing it later changes the scene that is passed on.
            value?.let { binding?.phoneInput?.setText(it.phone) }
        }

    var listener: Listener? = null
        set(value) {
            field = value
            // This replaces whatever setCallback or setPhoneVerifyCodeListener installed. onResend
            // receives the phone number as its second argument, and onSend receives the typed
            // password or code. Both get params?.scene first, which is null when params is unset.
            setPhoneVerifyCodeListener(object : PhoneVerifyCodeListener {
                override fun onBack() {}
                override fun onSendCode(phoneNumber: String, someString: String) {
                    value?.onResend(params?.scene, phoneNumber)
                }
                override fun onLogin(phoneNumber: String, passwordOrCode: String) {
                    value?.onSend(params?.scene, passwordOrCode)
                }
            })
        }

    /**
     * Reads -1 when there is no view. Setting goes through switchVerifyCodeType, so setting the
     * current type again does nothing.
     */
    var type: Int
        get() = view?.mVerifyCodeType ?: -1
        set(value) = switchVerifyCodeType(value)

    /** The code went out for params: the resend countdown starts. */
    fun sendCode(params: PhoneVerifyCodeParams) = startCountdown(CodeBindParams(params.phone, 86, params.scene))

    /** Verifies this account's phone: it is shown in the phone field. */
    fun setAccountInfo(info: AccountInfo) {
        accountInfo = info
        binding?.phoneInput?.setText(info.phone)
    }

    fun setCallback(callback: Callback) {
        // This replaces any listener installed through the listener property.
        setPhoneVerifyCodeListener(object : PhoneVerifyCodeListener {
            override fun onBack() {}

            override fun onSendCode(phoneNumber: String, someString: String) {
                // onPhoneAuthRequired fires only when an account was set and its phone is null or
                // empty; with no account set, every send request goes through.
                if (accountInfo != null && accountInfo?.phone.isNullOrEmpty()) {
                    callback.onPhoneAuthRequired()
                } else {
                    // the second value is the region code the phone binding sends the code for (someString is the protocol text)
                    callback.onSendCode(phoneNumber, regionCode())
                }
            }

            override fun onLogin(phoneNumber: String, passwordOrCode: String) {
                // The second value is the password in type 4, and otherwise the finished code from
                // the code boxes.
                callback.onVerify(phoneNumber, passwordOrCode)
            }
        })
    }

    fun setVerifyCodeType(verifyCodeType: Int) = switchVerifyCodeType(verifyCodeType)

    fun setActive(active: Boolean) = setKeyboardEnabled(active)

    /** A code was sent: the resend countdown starts for it. */
    fun showVerifyInfo(event: VerifyCodeEvent) = startCountdown(CodeBindParams(event.phone, event.regionCode, event.type))

    /**
     * This only stops the countdown; the view, binding and listeners stay attached.
     */
    fun release() = resetCountdown()

    fun stopCountDown() = resetCountdown()

    /** Shows the code just sent to [info]'s phone and counts down to the next send. */
    fun applyVerifyResult(info: VerifyCodeInfo) =
        startCountdown(CodeBindParams(info.phone, AuthUtils.formatRegionCode(info.regionCode).toInt(), info.type))

    /** Input type 1 is phone number entry; 2 and 3 are code entry (see switchVerifyCodeType). */
    fun setInputType(type: Int) = switchVerifyCodeType(type)

    /** The region code shown before the phone input, as the region picker returns it. */
    fun setRegionCode(regionCode: String?) {
        binding?.countryCodeText?.text = regionCode
    }

    /**
     * Returns an empty string when there is no binding or the text is unset.
     */
    fun regionCode(): String = binding?.countryCodeText?.text?.toString().orEmpty()

    fun protocolTextView(): TextView? = binding?.protocolText

    /** Back to the first step: the code boxes and the countdown start over. */
    fun refresh() {
        // clearCode may also schedule the keyboard on the code boxes when keyboardEnabled is true.
        clearCode()
        resetCountdown()
    }

    interface GetFocusListener {
        fun onFocusChanged(focusType : Int)
    }

    interface PhoneVerifyCodeListener {
        fun onBack()

        fun onSendCode(phoneNumber: String, someString: String)

        fun onLogin(phoneNumber: String, passwordOrCode: String)
    }

    interface LoginWayChangeListener{
        fun onLoginWayChanged(loginWay : Int)
    }

    // types 2 and 3 show the verification code input
    fun isCodeInputType(verifyCodeType: Int): Boolean {
        return verifyCodeType == 2 ||
                verifyCodeType == 3
    }

    fun isProtocolChecked(): Boolean {
        // Returns false without a view or binding, or when the checkbox is null. The box's
        // selected state is toggled by its click listener in bindListeners.
        return view != null && binding != null && binding!!.bindProtocolCheckboxBelow?.isSelected ?: false
    }

    fun setCodeBindParams(codeBindParams: CodeBindParams?) {
        // The value is stored even when it is null or invalid, and countdownTask then reports to
        // whatever is stored; only valid params start a countdown.
        this.codeBindParams = codeBindParams
        if (codeBindParams != null && CodeBindHelper.isValid(codeBindParams)) {
            startCountdown(codeBindParams)
        }
    }

    fun startCountdown(codeBindParams: CodeBindParams) {
        // If the host is a destroyed Activity, the method returns here before changing any state;
        // a context that is not an Activity is not checked. A null view throws.
        view!!.context?.let {
            (it as? Activity)?.let {
                if(it.isDestroyed) {
                    return
                }
            }
        }
        // The helper's seconds become the starting count, so a countdown already in progress for
        // these params resumes rather than starting over.
        countdownSeconds = CodeBindHelper.getSeconds(codeBindParams).toInt()
        // Removing before posting keeps a single chain of ticks when a countdown restarts, and the
        // first tick runs as soon as the main looper reaches it.
        ensureHandler()?.removeCallbacks(countdownTask)
        ensureHandler()?.post(countdownTask)
        // Digits from the previous code are cleared for the new one.
        clearCode()
    }

    fun focusPhoneInput() {
        scheduleFocusInput()
        binding?.phoneInput?.requestFocus()
    }

    fun clearCode() {
        scheduleFocusInput()
        binding?.verificationCode?.clear()
    }

    fun setGetFocusListener(getFocusListener: GetFocusListener) {
        this.getFocusListener = getFocusListener
    }

    fun setLoginWayChangeListener(loginWayChangeListener: LoginWayChangeListener) {
        this.loginWayChangeListener = loginWayChangeListener
    }

    fun setKeyboardEnabled(enabled: Boolean) {
        keyboardEnabled = enabled
    }

    fun setPhoneVerifyCodeListener(
        phoneVerifyCodeListener: PhoneVerifyCodeListener
    ) {
        this.phoneVerifyCodeListener = phoneVerifyCodeListener
    }

    fun setProtocolChecked(checked: Boolean) {
        if (view == null) {
            return
        }
        binding?.bindProtocolCheckboxBelow?.isSelected = checked
    }

    fun switchVerifyCodeType(verifyCodeType: Int) {
        // -1 always goes ahead; any other type goes ahead only when a view exists and the type
        // differs, so repeating the current type does nothing.
        if (verifyCodeType == -1 || (view != null && verifyCodeType != view!!.mVerifyCodeType)) {
            // The code boxes are reset only when entering code entry from another type, so the
            // 2-to-3 step at the end of a countdown keeps the digits already typed.
            if (!isCodeInputType(view!!.mVerifyCodeType) && isCodeInputType(verifyCodeType)) {
                binding?.verificationCode?.reset()
            }
            view?.mVerifyCodeType = verifyCodeType
            view?.updateVisibility()
            // Every type that has a branch stops the countdown; 2 and 3 have no branch and leave
            // it running.
            if (verifyCodeType != -1) {
                when (verifyCodeType) {
                    0 -> {
                        resetCountdown()
                        binding?.loginButton?.setText("获取验证码")
                        view?.let { KeyboardUtil.hideKeyboard(it.context, it) }
                    }
                    1 -> {
                        resetCountdown()
                        // An mVerifyCodeFrom of 1 selects the SMS wording for the button.
                        binding?.loginButton?.setText(
                            if (view != null && view!!.mVerifyCodeFrom == 1) "获取短信验证码" else "获取验证码"
                        )
                    }
                    4 -> {
                        resetCountdown()
                        binding?.loginButton?.setText("登录")
                    }
                    5 -> {
                        resetCountdown()
                        view?.let { KeyboardUtil.hideKeyboard(it.context, it) }
                    }
                }
            } else {
                resetCountdown()
                view?.let { KeyboardUtil.hideKeyboard(it.context, it) }
            }
        }
    }

    fun showLoginLoading() {
        binding?.loginButton?.showLoading()
    }

    fun scheduleFocusInput() {
        if (keyboardEnabled) {
            // After the 150 ms delay, focusInputView checks keyboardEnabled again and reads the
            // type current at that moment.
            view?.postDelayed({
                focusInputView(this)
            }, 150)
        }
    }

    fun resetCountdown() {
        countdownSeconds = 0
        // This clears every pending message on this handler, which is used here only for
        // countdownTask.
        if (handler != null) {
            handler!!.removeCallbacksAndMessages(null)
        }
    }

    fun ensureHandler(): Handler? {
        if (handler == null) {
            // The handler is created lazily on the main looper, so ticks run on the UI thread no
            // matter which thread starts the countdown.
            handler = Handler(Looper.getMainLooper())
        }
        return handler
    }

    fun getPasswordText(): String {
        // Kotlin's toString on a null text gives "null", so without a binding this returns that
        // string rather than an empty one; getPhoneNumber and getProtocolText behave the same way.
        return binding?.passwordInput?.text.toString()
    }

    fun getPhoneNumber(): String {
        return binding?.phoneInput?.text.toString()
    }



    fun getAgreementView(): TextView? {
        if (view == null) {
            return null
        }
        // LinkMovementMethod makes clickable spans in the agreement text respond to taps; it is
        // set again on every call.
        binding?.agreementView?.movementMethod = LinkMovementMethod.getInstance()
        return binding?.agreementView
    }

    fun getProtocolText(): String {
        return binding?.protocolText?.text.toString()
    }

    fun hideLoginLoading() {
        binding?.loginButton?.hideLoading()
    }

    fun bindListeners() {
        binding?.apply {
            // The companion handlers have no implicit access to an instance, so each one is given
            // this controller explicitly.
            loginButton.setLoginClickListener {
                onLoginClick(this@PhoneVerifyCodeNewController, it)
            }
            sendCodeButton.setOnClickListener {
                onSendCodeClick(this@PhoneVerifyCodeNewController, it)
            }
            loginWayView.setOnClickListener {
                onLoginWayChangeClick(this@PhoneVerifyCodeNewController, it)
            }
            noopView.setOnClickListener {
                onNoopClick(it)
            }
            // A tap on the protocol text is reported to the listener as onBack.
            protocolText.setOnClickListener {
                onBackClick(this@PhoneVerifyCodeNewController, it)
            }
            verificationCode.setOnCodeFinishListener(object :
                VerificationCodeView.OnCodeListener {
                override fun onCodeChanged(view: View?, content: String?) {

                }
                // This fires when every box is filled. The code is kept in lastVerifyCode and
                // passed, null as empty, to onLogin along with the phone field's text.
                override fun onCodeFinished(view: View?, code: String?) {
                    lastVerifyCode = code
                    phoneVerifyCodeListener?.onLogin(getPhoneNumber(), code.orEmpty())

                }
            })
            // Gaining focus reports 0 for the phone field and 1 for the password field; losing
            // focus reports nothing.
            phoneInput.onFocusChangeListener = View.OnFocusChangeListener { view: View, focusChanged: Boolean ->
                    onPhoneFocusChanged(this@PhoneVerifyCodeNewController, view, focusChanged)
                }
            passwordInput.onFocusChangeListener = View.OnFocusChangeListener { view: View, focusChanged: Boolean ->
                    onCodeFocusChanged(
                        this@PhoneVerifyCodeNewController,
                        this, view, focusChanged
                    )
                }
            bindProtocolCheckboxBelow.setThrottleClickListener {
                it.isSelected = !it.isSelected
            }
        }
    }

    private var lastVerifyCode: String? = null

    companion object {


        private fun onNoopClick(view: View) {}

        private fun onBackClick(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            view: View
        ) {
            phoneVerifyCodeNewController.phoneVerifyCodeListener?.onBack()
        }

        private fun onPhoneFocusChanged(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            view: View,
            focusChanged: Boolean
        ) {
            if (focusChanged) {
                phoneVerifyCodeNewController.getFocusListener?.onFocusChanged(0)
            }
        }

        private fun onCodeFocusChanged(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            binding: PhoneVerifyCodeNewViewBinding,
            view: View,
            focusChanged: Boolean
        ) {
            if (focusChanged) {
                phoneVerifyCodeNewController.getFocusListener?.onFocusChanged(1)
            }
            // Unlike the report above, the background follows focus both when it is gained and
            // when it is lost.
            binding.passwordInput?.background = phoneVerifyCodeNewController.context.getDrawable(
                if (focusChanged) {
                    R.drawable.r2_f82963_solid_193c41_stroke_1dp
                } else {
                    R.drawable.r2_282928_solid_193c41_stroke_1dp
                }
            )
        }

        private fun focusInputView(phoneVerifyCodeNewController: PhoneVerifyCodeNewController) {
            if (!phoneVerifyCodeNewController.keyboardEnabled) {
                return
            }
            val view = phoneVerifyCodeNewController.view ?: return
            // Type 1 opens the keyboard on the phone field. Types 2 and 3 open it on the code
            // view's current box, and skip this when there is no current box. Other types open no
            // keyboard.
            if (phoneVerifyCodeNewController.view!!.mVerifyCodeType == 1) {
                KeyboardUtil.showKeyboard(
                    view.binding.phoneInput,
                    view.context
                )
            } else if (view.mVerifyCodeType == 2 || view.mVerifyCodeType == 3) {
                if (view.binding.verificationCode.currentView != null) {
                    KeyboardUtil.showKeyboard(
                        view.binding.verificationCode.currentView,
                        view.context!!
                    )
                }
            }
        }

        private fun onLoginClick(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            view: View
        ) {
            val phoneVerifyCodeNewView = phoneVerifyCodeNewController.view ?: return
            // Taps on a disabled button are ignored. Type 4 submits the phone and password through
            // onLogin. Every other type asks for a code through onSendCode with the protocol text,
            // which setCallback's wrapper replaces with the region code.
            if (view.isEnabled) {
                if (phoneVerifyCodeNewView.mVerifyCodeType == 4) {
                    phoneVerifyCodeNewController.phoneVerifyCodeListener?.onLogin(
                        phoneVerifyCodeNewController.getPhoneNumber(),
                        phoneVerifyCodeNewController.getPasswordText()
                    )
                } else {
                    phoneVerifyCodeNewController.phoneVerifyCodeListener?.onSendCode(
                        phoneVerifyCodeNewController.getPhoneNumber(),
                        phoneVerifyCodeNewController.getProtocolText()
                    )
                }
            }
        }

        private fun onSendCodeClick(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            view: View
        ) {
            if (phoneVerifyCodeNewController.view == null) {
                return
            }
            // Only type 3, reached when the countdown ends, sends the code again; during type 2
            // the tap is ignored.
            if (phoneVerifyCodeNewController.view!!.mVerifyCodeType == 3) {
                phoneVerifyCodeNewController.phoneVerifyCodeListener?.onSendCode(
                    phoneVerifyCodeNewController.getPhoneNumber(),
                    phoneVerifyCodeNewController.getProtocolText()
                )
            }
        }

        private fun onLoginWayChangeClick(
            phoneVerifyCodeNewController: PhoneVerifyCodeNewController,
            view: View
        ) {
            // Toggles between types 1 and 4, and any other type goes to 1. The listener is told
            // the new type after the view has switched.
            if (phoneVerifyCodeNewController.view!!.mVerifyCodeType == 1) {
                phoneVerifyCodeNewController.switchVerifyCodeType(4)
                phoneVerifyCodeNewController.loginWayChangeListener?.onLoginWayChanged(
                    4
                )
            }else {
                phoneVerifyCodeNewController.switchVerifyCodeType(1)
                phoneVerifyCodeNewController.loginWayChangeListener?.onLoginWayChanged(
                    1
                )
            }

        }
    }
}
