/*
 * Calls user-profile, push-setting and edit-limit endpoints on the server. Each method builds a
 * JSONObject request body and passes it to the lazily created UserService inside apiCall.
 */
package com.garnenix.us.maga.api

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.MyProfileData
import com.garnenix.us.maga.api.service.UserService
import com.garnenix.us.maga.ui.member.entity.UserInfoEditLimitJson
import org.json.JSONObject
import unnamed.ApiParams

class UserRepository : BaseRepository() {
    val service: UserService by lazy { createService(UserService::class.java) }

    override fun <S> createService(serviceClass: Class<S>): S = ApiParams.createService(serviceClass)

    suspend fun loadPersonalInfo(): MyProfileData = apiCall {
        JSONObject().run {
            // The profile request is keyed by the current member id from MagaUsage.
            put("h_m", MagaUsage.getMemberId())
            service.loadMyProfile(this)
        }
    }

    suspend fun getPushConfig() = apiCall {
        JSONObject().run {
            // Sends an empty JSON body.
            service.getPushConfig(this)
        }
    }

    suspend fun setPushConfig(key: String, value: Int) = apiCall {
        JSONObject().run {
            // Sends exactly one setting per call, so setPushConfig("a", 1) posts {"a":1}.
            put(key, value)
            service.setPushConfig(this)
        }
    }

    suspend fun getUserInfoEditLimit(): UserInfoEditLimitJson = apiCall {
        JSONObject().run {
            service.getUserInfoEditLimit(this)
        }
    }
}
