/*
 * Fetches the user's invite code through a lazily created Retrofit service, turning any failure
 * into a toast and a null result.
 */
package com.garnenix.us.maga.ui.settingv2.invite.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class InviteCodeRepository : BaseRepository() {

    private val service: InviteCodeService by lazy {
        createService(InviteCodeService::class.java)
    }

    suspend fun getInviteCode(): InviteCodeRet? {
        val json = JSONObject()
        return safeApiCallV2({
            service.getInviteCode(json)
        }) {
            // Client errors are handed to showError, and every other failure shows a fixed toast
            // message; both paths return null to the caller.
            if (it is ClientErrorException) {
                showError(it)
            } else {
                showToast("获取邀请码失败")
            }
            null
        }
    }
}
