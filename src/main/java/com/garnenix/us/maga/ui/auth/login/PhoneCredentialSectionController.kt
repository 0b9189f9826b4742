/*
 * Runs the phone-number login section: password login and SMS-code login on
 * binding.phoneLoginView. Both flows build a JSON body carrying regionCode and pass it to
 * LoginViewModel, either phoneLogin or sendLoginSmsCode. initController must run first, because it
 * registers the view listeners that start each flow. showDefaultPhoneMode calls it and then sets
 * the starting mode. Mode changes go through setPhoneViewMode, or setMode followed by
 * updateHeader, so the header text always follows the view's mode. If the protocol box is
 * unchecked, sending a code or a password login opens a dialog first; agreeing checks the box and
 * continues the same action.
 */
package com.garnenix.us.maga.ui.auth.login

import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.view.View

import cn.melbezo.frodo.social.sdk.LoginType

import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.login.view.PhoneLoginNewView
import com.garnenix.us.maga.ui.auth.model.LoginViewModel
import com.solvevio.network.ClientErrorException

import org.json.JSONObject

import unnamed.AuthUtils
import unnamed.KeyboardUtils
import unnamed.LoadingDialog
import com.garnenix.us.maga.ui.auth.model.LoginCallback
import unnamed.LoginTracker
import unnamed.PhoneLoginBinding
import unnamed.PhoneUtils
import unnamed.ProtocolSpanBuilder
import unnamed.SoftInputHelper
import unnamed.ToastUtils

class PhoneCredentialSectionController(
    private val activity: PhoneLoginActivity,
    private val binding: PhoneLoginBinding,
    private val loginViewModel: LoginViewModel,
) {
    /**
     * Used both for validating the number pattern and in every request body, so changing it
     * affects validation and requests alike.
     */
    var regionCode = "+86"
    /**
     * Read twice by scheduleFocus: once when it schedules and again when the delayed task runs.
     */
    var needsFocus = false
    /**
     * Set only while an SMS request is in flight, so repeated taps cannot send a second request.
     */
    private var sendingCode = false

    fun showDefaultPhoneMode() {
        initController()
        setPhoneViewMode(PhoneLoginNewView.getPasswordMode())
    }

    /**
     * The checks run only while the view is in password mode; in every other mode the input is
     * accepted as is.
     */
    fun validatePhoneInput(phoneNum: String, verifyCodeOrPwd: String): Boolean {
        if (binding.phoneLoginView.isPasswordMode()) {
            if (TextUtils.isEmpty(phoneNum)) {
                SoftInputHelper.hide(activity)
                ToastUtils.showMessage("手机号码不能为空")
                return false
            }
            // The number must match the pattern for the current regionCode; a number that fits
            // "+86" can fail after the region changes.
            val matches = PhoneUtils.matches(
                PhoneUtils.getPattern(regionCode),
                phoneNum
            )
            if (!matches) {
                SoftInputHelper.hide(activity)
                ToastUtils.showMessage("手机号码格式错误")
                return false
            }
        }
        return true
    }

    /**
     * Returns false when the view is already in password mode, and true after switching into it.
     */
    fun enterPhoneMode(): Boolean {
        if (binding.phoneLoginView.isPasswordMode()) {
            return false
        }
        // Coming from verify-code mode, the view is switched with the extra true flag, so the
        // header must be refreshed here by hand.
        if (binding.phoneLoginView.isVerifyCodeMode()) {
            binding.phoneLoginView.setMode(PhoneLoginNewView.getPasswordMode(), true)
            updateHeader()
        } else {
            setPhoneViewMode(PhoneLoginNewView.getPasswordMode())
        }
        scheduleFocus()
        LoginTracker.trackLoginExpose(LoginType.Phone, binding.phoneLoginView)
        return true
    }

    fun initController() {
        initProtocolText()
        // Built once and shared by both listeners' dialogs.
        val agreementText = ProtocolSpanBuilder.buildProtocolText(activity)
        binding.phoneLoginView.setSendVerifyCodeListener(object :
            PhoneLoginNewView.Companion.VerifyCodeListener {
            override fun onSendCode(regentCode: String, phoneNumber: String) {
                // Validation uses this section's regionCode; the listener's region argument only
                // fills the unused second parameter.
                if (!validatePhoneInput(phoneNumber, regentCode)) {
                    return
                }
                if (!binding.phoneLoginView.isProtocolChecked()) {
                    SoftInputHelper.hide(activity)
                    activity.showProtocolDialog(agreementText, "同意并验证", {
                        binding.phoneLoginView.setProtocolCheckState(true)
                        sendVerifyCode(phoneNumber)
                    })
                } else {
                    sendVerifyCode(phoneNumber)
                }
            }

            override fun onCodeFinished(phoneNumber: String, verifyCode: String) {
                loginWithVerifyCode(phoneNumber, verifyCode)
            }
        })
        binding.phoneLoginView.setLoginByPhoneAndPasswordListener(object :
            PhoneLoginNewView.Companion.PasswordLoginListener {
            override fun onLoginByPassword(phoneNumber: String, passWord: String) {
                if (!binding.phoneLoginView.isProtocolChecked()) {
                    SoftInputHelper.hide(activity)
                    activity.showProtocolDialog(agreementText, "同意并验证", {
                        binding.phoneLoginView.setProtocolCheckState(true)
                        loginWithPassword(phoneNumber, passWord)
                    })
                } else {
                    loginWithPassword(phoneNumber, passWord)
                }
            }

            override fun onForgetPassword(phoneNum: String) {
                activity.forgetPassWord(phoneNum)
            }
        })
        binding.phoneLoginView.setLoginPhoneTypeChangedListener(object :
            PhoneLoginNewView.Companion.PhoneTypeChangeListener {
            override fun onModeChanged(state: Int) {
                updateHeader()
                LoginTracker.trackLoginExpose(LoginType.Phone, binding.phoneLoginView)
            }
        })
        // Returning false leaves the touch unconsumed, so children still get it; only ACTION_UP
        // hides the keyboard.
        binding.root.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                KeyboardUtils.hideKeyboard(activity)
            }
            false
        }
    }

    fun initProtocolText() {
        binding.phoneLoginView.getProtocolTextView().apply {
            text = ProtocolSpanBuilder.buildProtocolText(activity)
            movementMethod = LinkMovementMethod.getInstance()
        }
        // The protocol box is reset to unchecked every time the text is rebuilt.
        if (binding.phoneLoginView.isProtocolChecked()) {
            binding.phoneLoginView.setProtocolCheckState(false)
        }
    }

    /**
     * The password is passed through AuthUtils.encodePassword before being put in the body, and
     * the loginfrom and loginto fields are fixed to "other".
     */
    fun loginWithPassword(phone: String, password: String) {
        LoginTracker.trackLoginClick("password_login_button")
        val loginType = LoginType.Phone
        activity.showLoadingFor(loginType)
        val json = JSONObject()
        json.put("phone", phone)
        json.put("region_code", PhoneUtils.formatRegionCode(regionCode))
        json.put("pw", AuthUtils.encodePassword(password))
        json.put("loginfrom", "other")
        json.put("loginto", "other")
        loginViewModel.phoneLogin(phone, true, loginType, json, activity)
    }

    /**
     * Null or empty loginFrom and loginTo both fall back to "other"; for example, passing "" sends
     * "other".
     */
    fun loginWithVerifyCode(
        phone: String,
        verifyCode: String,
        loginFrom: String? = null,
        loginTo: String? = null
    ) {
        val json = JSONObject()
        json.put("phone", phone)
        json.put("code", verifyCode)
        json.put("region_code", PhoneUtils.formatRegionCode(regionCode))
        json.put("loginfrom", loginFrom.takeUnless { it.isNullOrEmpty() } ?: "other")
        json.put("loginto", loginTo.takeUnless { it.isNullOrEmpty() } ?: "other")
        // This path uses LoadingDialog directly, unlike the password path, which calls
        // activity.showLoadingFor.
        LoadingDialog.show(activity)
        loginViewModel.phoneLogin(phone, false, LoginType.Phone, json, activity)
    }

    fun scheduleFocus() {
        if (needsFocus) {
            // The keyboard opens after 150 ms; clearing needsFocus within that delay cancels it.
            // It targets the phone input in password mode, the current code cell in code-input
            // mode, and nothing in any other mode.
            binding.root.postDelayed({
                if (!needsFocus) {
                    return@postDelayed
                }
                if (binding.phoneLoginView.isPasswordMode()) {
                    SoftInputHelper.show(
                        binding.phoneLoginView.binding.phoneInput, binding.phoneLoginView.context
                    )
                } else if (binding.phoneLoginView.isCodeInputMode()) {
                    SoftInputHelper.show(
                        binding.phoneLoginView.binding.verificationCode.currentView,
                        binding.phoneLoginView.context
                    )
                }
            }, 150)
        }
    }

    private fun sendVerifyCode(phone: String) {
        // Ignores calls while a request is pending; both onSuccess and onError clear the flag, and
        // onLoadingChanged does not.
        if (sendingCode) {
            return
        }
        activity.showLoadingFor(LoginType.Phone)
        sendingCode = true
        val json = JSONObject()
        json.put("phone", phone)
        json.put("region_code", PhoneUtils.formatRegionCode(regionCode))
        loginViewModel.sendLoginSmsCode(
            LoginType.Phone, json, object : LoginCallback {
                override fun onSuccess(baseResp: XCAuth, type: LoginType) {
                    // After a successful send the view switches to code-input mode, with the
                    // header and focus updated for it.
                    setPhoneViewMode(PhoneLoginNewView.getCodeInputMode())
                    scheduleFocus()
                    LoginTracker.trackLoginExpose(LoginType.Phone, binding.phoneLoginView)
                    sendingCode = false
                    activity.dismissLoadingFor(type)
                }

                override fun onError(th: Throwable, type: LoginType) {
                    th.printStackTrace()
                    // A ClientErrorException with a non-empty message shows that message; any
                    // other failure shows a fixed string resource.
                    if (th is ClientErrorException && !TextUtils.isEmpty(th.message)) {
                        ToastUtils.showMessage(th.message!!)
                    } else {
                        ToastUtils.showMessage(activity.resources.getString(2131755594))
                    }
                    sendingCode = false
                    activity.dismissLoadingFor(type)
                }

                override fun onLoadingChanged(isLoading: Boolean, type: LoginType) {
                    if (isLoading) {
                        activity.showLoadingFor(type)
                    } else {
                        activity.dismissLoadingFor(type)
                    }
                }
            }) {}
        LoginTracker.trackLoginClick("send_verify_code")
    }

    fun setProtocolChecked(checked: Boolean) {
        binding.phoneLoginView.setProtocolCheckState(checked)
    }

    /**
     * The title and hint depend on the mode; if none of the three modes matches, the header text
     * is left unchanged.
     */
    fun updateHeader() {
        val head = binding.verifyCodeHead
        when {
            binding.phoneLoginView.isPasswordMode() -> {
                head.setTitleText("请输入手机号")
                head.setHintText("未注册的手机号验证后将自动注册")
            }

            binding.phoneLoginView.isCodeInputMode() -> {
                head.setTitleText("请输入验证码")
                head.setHintText("已发送至")
            }

            binding.phoneLoginView.isVerifyCodeMode() -> {
                head.setTitleText("手机号密码登录")
                head.setHintText("未注册的手机号验证后将自动注册")
            }
        }
        // The expanded hint shows the entered number only in code-input mode and is hidden in all
        // other modes.
        if (binding.phoneLoginView.isCodeInputMode()) {
            head.setHintExpandVisibility(View.VISIBLE)
            head.setHintExpandText(head.getCurrentPhone(binding.phoneLoginView.getPhoneNumber()))
        } else {
            head.setHintExpandVisibility(View.GONE)
        }
        activity.updateLoginIcon()
    }

    /**
     * Pairs the mode change with a header refresh so the two never fall out of step.
     */
    fun setPhoneViewMode(mode: Int) {
        binding.phoneLoginView.setMode(mode)
        updateHeader()
    }
}
