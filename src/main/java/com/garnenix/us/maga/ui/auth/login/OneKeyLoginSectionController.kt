/*
 * Drives one-key phone login: it decides whether the screen opens in one-key or phone mode from
 * OneKeyLoginHelper.lastResult, and it fetches a token through PhoneAuthHelper. The selected state
 * of binding.backIcon acts as the agreement flag. The login button requests a token only when
 * backIcon is selected; otherwise it first shows the protocol dialog. An empty token or an error
 * ends loading, shows a toast and falls back to phone mode. A usable token goes to the caller's
 * onOneKeyToken together with the login button.
 */
package com.garnenix.us.maga.ui.auth.login

import android.text.method.LinkMovementMethod

import cn.melbezo.frodo.social.sdk.LoginType
import cn.galbelor.zuiyouLite.ui.login.widget.LoginButtonNew

import com.garnenix.us.maga.getDrawableRes

import unnamed.AppContext
import unnamed.OneKeyLoginHelper
import unnamed.PhoneAuth
import unnamed.PhoneAuthHelper
import unnamed.PhoneLoginBinding
import unnamed.ToastUtils

class OneKeyLoginSectionController(
    private val activity: PhoneLoginActivity,
    private val binding: PhoneLoginBinding,
) {
    companion object {
        fun isAvailable(): Boolean {
            // Availability is simply whether the helper holds a valid result, so it can change
            // after each helper update.
            return OneKeyLoginHelper.hasValidResult()
        }

        fun isSupported(): Boolean = isAvailable()
    }

    /**
     * Loading is shown before the asynchronous token request and is dismissed here only on the
     * failure paths.
     */
    fun loginWithOneKey(
        showMainMode: (LoginType) -> Unit,
        onOneKeyToken: (String, LoginButtonNew) -> Unit,
    ) {
        activity.showLoadingFor(LoginType.OneKey)
        PhoneAuthHelper.getInstance(AppContext.application).getToken(object : PhoneAuth.TokenListener {
            override fun onTokenSuccess(token: String?) {
                // A null or empty token is handled the same way as onError, so the user always
                // lands in phone mode.
                if (token.isNullOrEmpty()) {
                    activity.dismissLoadingFor(LoginType.OneKey)
                    ToastUtils.showMessage("登录失败，试试验证码登录吧")
                    showMainMode(LoginType.Phone)
                    return
                }
                // This path does not dismiss the loading state itself; that is left to whoever
                // handles the token.
                onOneKeyToken(token, binding.loginButton)
            }

            override fun onError(error: Exception?) {
                activity.dismissLoadingFor(LoginType.OneKey)
                ToastUtils.showMessage("登录失败，试试验证码登录吧")
                showMainMode(LoginType.Phone)
            }
        })
    }

    fun refreshOneKeyUi(
        showMainMode: (LoginType) -> Unit,
        refreshPhoneProtocol: () -> Unit,
        onOneKeyToken: (String, LoginButtonNew) -> Unit,
    ) {
        // Each refresh sets new listeners, replacing the ones from the previous call.
        binding.subtitleText.setOnClickListener {
            showMainMode(LoginType.Phone)
        }
        binding.loginButton.setOnClickListener {
            // Already agreed, so the token is requested straight away with no dialog.
            if (binding.backIcon.isSelected) {
                loginWithOneKey(showMainMode, onOneKeyToken)
                return@setOnClickListener
            }
            val phoneInfo = OneKeyLoginHelper.lastResult
            // Not yet agreed but a valid number exists: agreeing in the dialog marks backIcon
            // selected and then continues the same login.
            if (phoneInfo?.isValid == true) {
                val agreementText = OneKeyLoginHelper.buildAgreementText("我已同意", phoneInfo, true)
                activity.showProtocolDialog(
                    protocolString = agreementText,
                    okBtnText = "同意并登陆",
                    agree = {
                        binding.backIcon.isSelected = true
                        loginWithOneKey(showMainMode, onOneKeyToken)
                    },
                )
                return@setOnClickListener
            }
            showMainMode(LoginType.Phone)
        }

        val result = OneKeyLoginHelper.lastResult
        // With a valid result the button is enabled, the masked number is shown, and
        // LinkMovementMethod makes the agreement links clickable.
        if (result?.isValid == true) {
            showMainMode(LoginType.OneKey)
            binding.loginButton.enable()
            binding.titleText.text = result.maskedPhone
            binding.hintText.movementMethod = LinkMovementMethod.getInstance()
            binding.hintText.text = OneKeyLoginHelper.buildAgreementText("我已同意", result, true)
        } else {
            showMainMode(LoginType.Phone)
        }

        refreshPhoneProtocol()
        // Agreement is cleared on every refresh, so the user must agree again after each call.
        if (binding.backIcon.isSelected) {
            binding.backIcon.isSelected = false
        }
        binding.backIcon.setOnClickListener {
            binding.backIcon.isSelected = !binding.backIcon.isSelected
        }
        binding.verifyCodeHead.setTitleText("")
        binding.verifyCodeHead.setHintText("")
        binding.logoImage.setImageDrawable(getDrawableRes(2131231107))
    }
}
