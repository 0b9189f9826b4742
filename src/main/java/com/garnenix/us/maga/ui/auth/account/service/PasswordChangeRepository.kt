/*
 * Wraps the account password-reset and password-change endpoints as suspend calls. Each method
 * builds a JSON body with snake_case keys and normalizes the region code through AuthUtils. It
 * then calls the lazily created service inside safeApiCallV2. On the error branch it shows the
 * error and returns null or false, so callers only need to check the return value.
 */
package com.garnenix.us.maga.ui.auth.account.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import unnamed.AuthUtils

class PasswordChangeRepository : BaseRepository(){
    /**
     * Every request passes the region code through here, so the "+86" default is sent in
     * AuthUtils' format rather than as typed.
     */
    private fun formatRegionCode(regionCode: String) = AuthUtils.formatRegionCode(regionCode)

    /**
     * Created on first use, so createService runs at most once per repository instance.
     */
    private val service: PasswordChangeService by lazy {
        createService(PasswordChangeService::class.java)
    }

    //检查用户有没有修改密码的权限
    suspend fun checkResetPasswordPermission(): CheckPhonePermission? {
        return safeApiCallV2({
            // The permission check sends an empty JSON body.
            service.checkResetPasswordPermission(JSONObject())
        }, {
            showError(it)
            null
        })
    }

    //忘记 手机号重置密码
    suspend fun forgetResetPassword(phone: String, code: String, password: String, regionCode: String = "+86"): XCAuth? {
        return safeApiCallV2({
            service.forgetResetPassword(JSONObject().apply {
                put("phone", phone)
                put("code", code)
                put("region_code", formatRegionCode(regionCode))
                // The new password is sent under "pw", the same key that resetPassword uses.
                put("pw", password)
            })
        }, {
            showError(it)
            null
        })
    }

    //忘记 重置密码验证码
    suspend fun verifyForgetResetResetPasswordCode(phone: String?, code: String, regionCode: String = "+86"): Boolean {
        return safeApiCallV2({
            val entity = service.verifyForgetResetPasswordCode(JSONObject().apply {
                // A null phone is dropped from the body, because org.json's put with a null value
                // removes the key.
                put("phone", phone)
                put("code", code)
                put("region_code", formatRegionCode(regionCode))
            })
            // True means only that the service returned a non-null entity; none of its fields are
            // read.
            entity != null
        }, {
            showError(it)
            false
        })
    }

    //手机号重置密码
    suspend fun resetPassword(phone: String, code: String, password: String, regionCode: String = "+86"): BindNewPhoneRet? {
        return safeApiCallV2({
            service.resetPassword(JSONObject().apply {
                put("phone", phone)
                put("code", code)
                put("region_code", formatRegionCode(regionCode))
                put("pw", password)
            })
        }, {
            showError(it)
            null
        })
    }

    //为忘记重置密码发送验证码
    suspend fun sendForgetResetPasswordVerifyCode(phone: String?, regionCode: String = "+86"): Boolean {
        return safeApiCallV2({
            val user = service.sendForgetResetPasswordVerifyCode(JSONObject().apply {
                put("phone", phone)
                put("region_code", formatRegionCode(regionCode))
            })
            // A non-null response is all that counts as the code having been sent.
            user != null
        }, {
            showError(it)
            false
        })
    }

    //需要验证手机号并且验证原密码，修改密码，和忘记密码不同的是需要传递原密码参数
    suspend fun sendPasswordVerifyCode(phone: String?, password: String?, regionCode: String = "+86"): Boolean {
        return safeApiCallV2({
            val user = service.sendPasswordVerifyCode(JSONObject().apply {
                put("phone", phone)
                put("pw", password)
                put("region_code", formatRegionCode(regionCode))
            })
            user != null
        }, {
            showError(it)
            false
        })
    }
}
