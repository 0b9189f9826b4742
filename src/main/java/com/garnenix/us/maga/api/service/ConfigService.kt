/*
 * Retrofit suspend endpoints that fetch app configuration and report client state to the server.
 * Each call POSTs to a path resolved from the host root and returns the parsed body, or throws
 * when Retrofit reports a non-2xx response.
 */
package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.config.AppVersionJson
import com.garnenix.us.maga.api.entity.funentrance.FunEntranceConfigJson

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ConfigResult
import unnamed.HotImgData
import unnamed.Envelope

/**
 * 配置相关的接口
 */
interface ConfigService {

    @POST("/config/config")
    suspend fun configGet(@Body body: JSONObject): JSONObject

    @POST("/config/get_entrance")
    suspend fun getMyEntrances(): FunEntranceConfigJson

    @POST("/config/get_push_config")
    suspend fun getPushAlertConfig(): Any

    @POST("/config/get_stem_expressions")
    suspend fun fetchHotImg(@Body json: JSONObject): HotImgData

    @POST("/config/set_playback")
    suspend fun reportPlayBack(@Body json: JSONObject): Unit

    @POST("/config/update_alert_time")
    suspend fun reportVersionUpdateShown(): Envelope<ConfigResult>

    @POST("/config/get_cold_config")
    suspend fun getColdConfig(@Body json: JSONObject): Any

    /**
     * Returns the raw JSONObject rather than a model, so callers read its fields by key.
     */
    @POST("/config/get_exp_conf")
    suspend fun configAB(): JSONObject

    @POST("/config/update_user_beta_conf")
    suspend fun updateBeta(@Body json: JSONObject): ConfigResult

    @POST("/version/update")
    suspend fun versionUpdate(@Body json: JSONObject): AppVersionJson

}
