/*
 * Declares the Retrofit endpoint whose H5 common config reply is parsed as QQNumberConfig.
 */
package com.garnenix.us.maga.config

import com.garnenix.us.maga.api.entity.QQNumberConfig
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface GlobalConfigService {
    @POST("/config/get_h5_common_conf")
    suspend fun getQQConfig(@Body json: JSONObject): QQNumberConfig
}
