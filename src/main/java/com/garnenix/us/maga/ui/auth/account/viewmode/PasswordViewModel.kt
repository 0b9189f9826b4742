/*
 * Runs the password-reset flow in three steps: it requests an SMS code, trades a code for an OTP,
 * and submits a new password. Each step runs as a coroutine in viewModelScope and calls the same
 * XCAuthRepository instance. Observers learn each outcome from sendCodeResult, otpResult or
 * resetResult. On failure, each step logs the error and passes it to ErrorDispatch. The
 * sendingCode flag stops a second code request from starting while one is still pending.
 */
package com.garnenix.us.maga.ui.auth.account.viewmode

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.AppSession
import com.garnenix.us.maga.api.ErrorDispatch
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.logTag
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import unnamed.AuthUtils
import unnamed.Logger
import unnamed.ThrowableUtils
import unnamed.ToastUtils

class PasswordViewModel : ViewModel() {

    private val authRepository = XCAuthRepository()

    val resetResult = MutableLiveData<Boolean>()
    val sendCodeResult = MutableLiveData<Boolean>()
    val otpResult = MutableLiveData<String>()

    /**
     * True while a code request is in flight; it is set before the coroutine launches and cleared
     * on both the success and the failure path, so a later call can start again after either
     * outcome.
     */
    private var sendingCode = false

    fun getOtp(verifyCode: String) {
        viewModelScope.launch {
            try {
                val map = JSONObject().apply {
                    put("code", verifyCode)
                }
                val resp = authRepository.getOtp(map)

                val otp = resp.getString("otp")
                // Only a non-empty OTP is posted, so an empty value leaves observers unnotified; a
                // missing otp key makes getString throw, which falls into the catch below.
                if (!TextUtils.isEmpty(otp)) {
                    otpResult.postValue(otp)
                }
            } catch (e: Throwable) {
                Logger.log(logTag(), "error = ${ThrowableUtils.toMessage(e)}")
                ErrorDispatch.dispatch(e)
            }
        }
    }

    fun sendVerifyCode(phone: String, type: String) = getVerifyCode(phone, type)

    /**
     * A null code is sent as an empty string in the code field.
     */
    fun requestOtp(verifyCode: String?) = getOtp(verifyCode.orEmpty())

    fun getVerifyCode(phone: String, type: String) {
        // Returns silently while a request is pending, so repeated taps produce a single request.
        if (sendingCode) return
        sendingCode = true
        viewModelScope.launch {
            try {
                val json = JSONObject().apply {
                    put("phone", phone)
                    put("region_code", AppSession.regionCode())
                }
                authRepository.getPasswordVerifyCode(json)
                // The flag is cleared before setValue, so an observer that reacts by asking for
                // another code is not turned away by the guard.
                sendingCode = false
                sendCodeResult.setValue(true)
            } catch (e: Throwable) {
                Logger.log(logTag(), "error = ${ThrowableUtils.toMessage(e)}")
                ErrorDispatch.dispatch(e)
                sendingCode = false
                sendCodeResult.setValue(false)
            }
        }
    }

    fun resetPassword(
        resetType: Int, phone: String, verifyCode: String,
        oldPassword: String?, password: String, countryCode: String, refreshToken: Boolean
    ) {
        // Encoded once here, so the same value is both submitted and used as the local fallback
        // when the response carries no pw.
        val newPassword = AuthUtils.encodePassword(password)
        val json = JSONObject().apply {
            try {
                put("phone", phone)
                put("verify_type", resetType)
                // 根据 verify_type 选择提交的 code
                when (resetType) {
                    // Type 0 submits the SMS code and type 1 submits the old password in the same
                    // code field; any other resetType omits code entirely.
                    0 -> {
                        put("code", verifyCode)
                    }
                    1 -> {
                        put("code", oldPassword)
                    }
                }
                put("region_code", AuthUtils.formatRegionCode(countryCode))
                put("pw", newPassword)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        viewModelScope.launch {
            try {
                val resp = authRepository.resetPassword(json) as JSONObject
                // When refreshToken is false, the response body is ignored and only resetResult
                // reports success.
                if (refreshToken) {
                    // The server's pw wins; if it is empty or missing, newPassword is stored
                    // instead, so the session keeps the value that was submitted.
                    var pwd = resp.optString("pw")
                    if (TextUtils.isEmpty(pwd)) {
                        pwd = newPassword
                    }
                    val token = resp.optString("token")
                    AuthManager.getAuth()?.token = token
                    AuthManager.updatePassword(pwd)
                    AppSession.savePassword(pwd)
                    ToastUtils.show("修改成功")
                }
                resetResult.setValue(true)
            } catch (e: Throwable) {
                Logger.log(logTag(), "error = ${ThrowableUtils.toMessage(e)}")
                ErrorDispatch.dispatch(e)
                resetResult.setValue(false)
            }
        }
    }
}
