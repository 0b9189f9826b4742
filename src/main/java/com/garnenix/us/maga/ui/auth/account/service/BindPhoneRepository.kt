/*
 * Wraps the phone-binding endpoints of BindPhoneService in suspend calls run through
 * safeApiCallV2. Each call builds a JSON body from the phone and code it is given, and every body
 * except the permission check also carries a region_code derived from the fixed string "+86". The
 * Boolean methods report only whether a response came back, while the others return the parsed
 * body or null. Each fallback passes its argument to showError before returning its default.
 */
package com.garnenix.us.maga.ui.auth.account.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.auth.account.data.BindNewPhoneRet
import com.garnenix.us.maga.ui.auth.account.data.CheckPhonePermission
import org.json.JSONObject
import unnamed.toRegionCode

class BindPhoneRepository : BaseRepository() {

    /**
     * Created by BaseRepository.createService on the first getService call and reused for every
     * later request. Kotlin's default lazy builds it once, even under concurrent access.
     */
    private val serviceLazy: BindPhoneService by lazy {
        createService(BindPhoneService::class.java)
    }

    fun getService(): BindPhoneService {
        return serviceLazy
    }

    suspend fun sendCurrentPhoneVerifyCode(phone: String): Boolean {
        // The call lambda performs the request, and the defaultValue lambda supplies the result
        // when safeApiCallV2 falls back to it. Here the fallback shows its argument through
        // showError first.
        return safeApiCallV2(call = {
            val service = getService()
            val jsonObject = JSONObject().apply {
                put("phone", phone)
                put("region_code", "+86".toRegionCode())
            }
            service.sendCurrentPhoneVerifyCode(jsonObject) != null
        }, defaultValue = {
            showError(it)
            false
        })
    }

    suspend fun sendNewPhoneVerifyCode(phone: String): Boolean {
        return safeApiCallV2(call = {
            val service = getService()
            val jsonObject = JSONObject().apply {
                put("phone", phone)
                put("region_code", "+86".toRegionCode())
            }
            service.sendNewPhoneVerifyCode(jsonObject) != null
        }, defaultValue = {
            showError(it)
            false
        })
    }

    suspend fun submitCurrentPhoneVerifyCode(phone: String, verifyCode: String): Boolean {
        return safeApiCallV2(call = {
            val service = getService()
            val jsonObject = JSONObject().apply {
                put("code", verifyCode)
                put("phone", phone)
                put("region_code", "+86".toRegionCode())
            }
            service.submitCurrentPhoneVerifyCode(jsonObject) != null
        }, defaultValue = {
            showError(it)
            false
        })
    }

    /**
     * Passes the parsed BindNewPhoneRet through unchanged; null comes from the fallback lambda
     * after the error is shown.
     */
    suspend fun bindNewPhone(phone: String, verifyCode: String): BindNewPhoneRet? {
        return safeApiCallV2(call = {
            val service = getService()
            val jsonObject = JSONObject().apply {
                put("phone", phone)
                put("code", verifyCode)
                put("region_code", "+86".toRegionCode())
            }
            service.bindNewPhone(jsonObject)
        }, defaultValue = {
            showError(it)
            null
        })
    }

    suspend fun hasBindPhonePermission(): CheckPhonePermission? {
        return safeApiCallV2(call = {
            val service = getService()
            val jsonObject = JSONObject()
            service.hasBindPhonePermission(jsonObject)
        }, defaultValue = {
            showError(it)
            null
        })
    }
}
