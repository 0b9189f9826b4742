/*
 * Declares the Retrofit endpoints for push settings, privacy settings and account removal, and
 * each one is a suspend POST. Request bodies are raw JSONObject values, so the callers decide
 * their shape.
 */
package com.garnenix.us.maga.ui.setting.service

import com.garnenix.us.maga.ui.member.entity.PrivacySettingConfig
import com.garnenix.us.maga.ui.member.entity.PushSettingConfig
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SettingResult

interface SettingService {

    @POST("/setting/push")
    suspend fun updatePushState(@Body jsonObject: JSONObject)

    @POST("/member/unregister")
    suspend fun unRegister()

    @POST("/setting/get_push")
    suspend fun getPushSettingConfig() : PushSettingConfig

    @POST("/config/set_private_letter")
    suspend fun setChatPrivateConfig(@Body jsonObject: JSONObject) : SettingResult

    /**
     * Every privacy write in SettingRepository goes through this endpoint, and the key inside
     * key_value selects which setting changes.
     */
    @POST("/config/set_individual_privacy_kv")
    suspend fun setPrivacySettingConfig(@Body jsonObject: JSONObject) : SettingResult

    @POST("/config/get_individual_privacy")
    suspend fun getPrivacySettingConfig() : PrivacySettingConfig

}
