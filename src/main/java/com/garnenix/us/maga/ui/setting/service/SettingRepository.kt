/*
 * Exposes member privacy settings and account removal as suspend functions, each running its
 * SettingService request inside the inherited apiCall. The service is built through the
 * createService override, so ServiceFactory supplies the implementation. Every privacy write puts
 * one key and value inside a key_value object and posts it to the same endpoint, so callers only
 * choose the key and the number.
 */
package com.garnenix.us.maga.ui.setting.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import org.json.JSONObject
import unnamed.ServiceFactory

class SettingRepository : BaseRepository() {
    /**
     * Lazy, so ServiceFactory is not asked for the service until the first request needs it.
     */
    private val service: SettingService by lazy { createService(SettingService::class.java) }

    override fun <S> createService(serviceClass: Class<S>): S = ServiceFactory.create(serviceClass)

    suspend fun getPrivacySettingConfig(): PrivacySettingConfig = apiCall {
        service.getPrivacySettingConfig()
    }

    suspend fun setPrivacyChatConfig(status: Int) {
        return apiCall {
            val json = JSONObject().put("chat", status)
            service.setPrivacySettingConfig(JSONObject().put("key_value",json))
        }
    }

    suspend fun setPrivacyCommentsConfig(setOnlyMe: Boolean) {
        return apiCall {
            // The mapping is inverted: setOnlyMe true sends review_self 0, and false sends 1.
            val json = JSONObject().put("review_self", if(setOnlyMe) 0 else 1)
            service.setPrivacySettingConfig(JSONObject().put("key_value",json))
        }
    }

    /** Closes the member's account on the server. */
    suspend fun unRegister() {
        return apiCall {
            service.unRegister()
        }
    }

    /** One member setting, sent as {"key_value":{key:value}}. */
    suspend fun saveSetting(key: String, value: Int) {
        return apiCall {
            service.setPrivacySettingConfig(JSONObject().put("key_value", JSONObject().put(key, value)))
        }
    }

    suspend fun setPrivacyLikesConfig(setOnlyMe: Boolean) {
        return apiCall {
            // This uses the same inversion under the open key: setOnlyMe true sends 0, and false
            // sends 1.
            val json = JSONObject().put("open", if(setOnlyMe) 0 else 1)
            service.setPrivacySettingConfig(JSONObject().put("key_value",json))
        }
    }
}
