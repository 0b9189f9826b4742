/*
 * Declares the Retrofit POST endpoints that fetch the computed config and mark the group chat
 * guidance as read.
 */
package com.garnenix.us.maga.config

import com.garnenix.us.maga.api.entity.ComputedConfigRet
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface GlobalCaculateConfigService {
    @POST("/config/get_computed_config")
    suspend fun getComputedConfig(@Body json: JSONObject): ComputedConfigRet

    /**
     * The reply body is discarded as Unit.
     */
    @POST("/chitchat/set_group_chat_guidance_read")
    suspend fun setGroupChatGuidanceRead(@Body json: JSONObject): Response<Unit>
}
