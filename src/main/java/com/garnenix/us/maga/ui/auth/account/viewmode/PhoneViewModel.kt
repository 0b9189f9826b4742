/*
 * Handles phone-number binding by first requesting a verification code, then submitting phone,
 * code and region to bind. A separate fast-bind path sends a caller-built JSON body instead. Every
 * request runs in viewModelScope. Code results arrive on codeResult as a VerifyCodeInfo on success
 * or null on failure, and bind outcomes arrive on bindResult. A failed normal bind goes to an
 * AccountErrorHandler along with the original phone, code and region, while the fast path hands
 * its error to the caller's lambda. The codeSending flag keeps code requests from overlapping.
 */
package com.garnenix.us.maga.ui.auth.account.viewmode

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.api.auth.XCAuthRepository
import com.garnenix.us.maga.ui.auth.account.AccountErrorHandler
import kotlinx.coroutines.launch
import org.json.JSONObject
import unnamed.AuthUtils
import unnamed.ToastUtils
import unnamed.VerifyCodeInfo

class PhoneViewModel : ViewModel() {
    private val bindHelper = AccountErrorHandler()
    private var authRepository = XCAuthRepository()

    val codeResult = MutableLiveData<VerifyCodeInfo>()
    val bindResult = MutableLiveData<Boolean>()
    private val verifyResult = MutableLiveData<Boolean>()
    private val submitResult = MutableLiveData<Boolean>()

    /**
     * True while a code request is pending; getVerifyCode returns early while it is set and clears
     * it on either outcome.
     */
    private var codeSending = false

    /** The code sent for verification (null when sending failed). */
    fun verifyResult(): LiveData<VerifyCodeInfo> = codeResult

    fun bindResult(): LiveData<Boolean> = bindResult

    fun sendVerifyCode(phone: String, regionCode: String, type: String) = getVerifyCode(phone, regionCode, type)

    /** bindPhoneNumber, with [onBound] run after a successful bind. */
    fun bindPhone(
        activity: Activity,
        phone: String,
        code: String,
        regionCode: String,
        openFrom: String?,
        isNewUser: Boolean,
        onBound: () -> Unit
    ) = bindPhoneNumber(activity, phone, code, regionCode, openFrom, isNewUser, object : AccountErrorHandler.BindPhoneCallback {
        // Adapts the lambda to the callback interface; only success is forwarded, and failures
        // still go through the handler in bindPhoneNumber.
        override fun onBindSuccess() = onBound()
    })

    fun getVerifyCode(phone: String, regionCode: String, type: String) {
        if (codeSending) return
        codeSending = true
        viewModelScope.launch {
            try {
                val json = JSONObject().apply {
                    put("phone", phone)
                    // The region is normalised with formatRegionCode both for the request and for
                    // the VerifyCodeInfo posted on success, so observers see the same value the
                    // server received.
                    put("region_code", AuthUtils.formatRegionCode(regionCode))
                }
                authRepository.getPhoneVerifyCode(json)
                codeSending = false
                codeResult.setValue(VerifyCodeInfo(phone, AuthUtils.formatRegionCode(regionCode), type))
            } catch (e: Throwable) {
                e.printStackTrace()
                ToastUtils.show("验证码获取失败")
                codeSending = false
                // A null value is how observers learn the request failed, after the toast has been
                // shown.
                codeResult.setValue(null)
            }
        }
    }

    fun bindPhoneFast(json: JSONObject, failed: (Throwable) -> Unit, succeed: () -> Unit) {
        viewModelScope.launch {
            try {
                authRepository.bindPhoneFast(json)
                // postValue delivers on the main thread later, while succeed runs right away, so
                // observers of bindResult may see the change after succeed has already run.
                bindResult.postValue(true)
                succeed()
            } catch (err: Throwable) {
                bindResult.postValue(false)
                failed(err)
            }
        }
    }

    /**
     * 绑定手机号，验证码的验证需要在后台，由后台进行验证，无需依靠客户端进行。
     *
     * @param phone 手机号
     * @param code 验证码
     * @param openFrom 非空时作为 from 参数上传
     */
    fun bindPhoneNumber(
        activity: Activity,
        phone: String,
        code: String,
        regionCode: String,
        openFrom: String?,
        isNewUser: Boolean,
        bindToPhoneCallback: AccountErrorHandler.BindPhoneCallback?
    ) {
        viewModelScope.launch {
            try {
                val json = JSONObject().apply {
                    put("phone", phone)
                    put("code", code)
                    put("region_code", AuthUtils.formatRegionCode(regionCode))
                    // The from field is added only when openFrom is neither null nor empty.
                    if (openFrom.isNullOrEmpty().not()) {
                        put("from", openFrom)
                    }
                }
                authRepository.bindPhoneNumber(json)
                // On success, the callback runs first, then the toast, and bindResult turns true
                // last.
                bindToPhoneCallback?.onBindSuccess()
                ToastUtils.show("绑定成功")
                bindResult.setValue(true)
            } catch (e: Throwable) {
                // The handler gets the activity, the error and the original inputs so it can react
                // to the failure; bindResult is set to false only after it returns.
                bindHelper.handleBindError(
                    activity,
                    e,
                    isNewUser,
                    false,
                    false,
                    phone,
                    code,
                    regionCode,
                    bindToPhoneCallback,
                )
                bindResult.setValue(false)
            }
        }
    }
}
