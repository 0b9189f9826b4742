/*
 * Wraps the identity endpoints of AiIdentityService: real-name checks, under-18 marking and
 * guardian phone verification. Each suspend method builds a JSONObject body and runs the call
 * through safeApiCallV2 with a failure lambda that decides what the caller gets. Methods returning
 * entities give null on failure, and most show the error to the user. The guardian methods reduce
 * the response to true or false.
 */
package com.garnenix.us.maga.ui.settingv2.identityauth.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AuthIdentityRet
import com.garnenix.us.maga.api.entity.IdentityAuthRet
import com.garnenix.us.maga.api.entity.UnderAgeGlobalRet
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class AiIdentityServiceRepository : BaseRepository() {
    /**
     * Built once, on first use, through createService from BaseRepository.
     */
    private val service by lazy { createService(AiIdentityService::class.java) }

    suspend fun accountIdentityAuth(name: String, idNumber: String): AuthIdentityRet? {
        val json = JSONObject().apply {
            put("user_name", name)
            put("identify_num", idNumber)
        }
        return safeApiCallV2({
            service.accountIdentityAuth(json)
        }) {
            // ClientErrorException goes to showError. Any other failure shows a fixed toast.
            // Either way the result is null.
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("认证身份信息失败")
            }
            null
        }
    }

    suspend fun getIdentityAuthInfo(): IdentityAuthRet? {
        // The request carries an empty body.
        val json = JSONObject()
        return safeApiCallV2({
            service.getIdentityAuthInfo(json)
        }) {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("获取认证身份信息失败")
            }
            null
        }
    }

    suspend fun getForceIdentityAuthDlg(): UnderAgeGlobalRet? {
        val json = JSONObject()
        return safeApiCallV2({
            service.getForceIdentityAuthDlg(json)
        }) {
            null
        }
    }

    /** Whether the server asks this member for a real-name or guardian check; null when it could not be asked. */
    suspend fun fetchUnderAgeStatus(): Boolean? = getForceIdentityAuthDlg()?.isAnyDialogEnabled

    suspend fun setAccountUnder18(): AuthIdentityRet? {
        val json = JSONObject()
        return safeApiCallV2({
            service.setAccountUnder18(json)
        }) {
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("设置小于18周岁失败")
            }
            null
        }
    }

    /**
     * The region code is fixed to +86. The result is true only when the service returns a non-null
     * response. Every failure goes to showError and yields false.
     */
    suspend fun sendGuardianVerifyCode(phone: String, birthday: String): Boolean =
        safeApiCallV2({
            val ret = service.sendGuardianVerifyCode(JSONObject().apply {
                put("phone", phone)
                put("region_code", "+86")
                put("birthday", birthday)
            })
            ret != null
        }) {
            showError(it)
            false
        }

    /**
     * The result is true only when the service returns a non-null response. Every failure goes to
     * showError and yields false.
     */
    suspend fun verifyGuardian(phone: String, code: String, birthday: String): Boolean =
        safeApiCallV2({
            val ret = service.verifyGuardian(JSONObject().apply {
                put("phone", phone)
                put("code", code)
                put("birthday", birthday)
            })
            ret != null
        }) {
            showError(it)
            false
        }
}
