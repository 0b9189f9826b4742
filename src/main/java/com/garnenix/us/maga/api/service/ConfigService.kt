package com.garnenix.us.maga.api.service

import com.garnenix.us.maga.api.config.AppVersionJson
import com.garnenix.us.maga.api.entity.funentrance.FunEntranceConfigJson

import org.json.JSONObject

import unnamed.Body
import unnamed.ConfigResult
import unnamed.Endpoint
import unnamed.HotImgData
import unnamed.Envelope

/**
 * 配置相关的接口
 */
interface ConfigService {

    @Endpoint("/config/config")
    suspend fun configGet(@Body body: JSONObject): JSONObject

    /**
     * Takes no body, unlike most calls in this service.
     */
    @Endpoint("/config/get_entrance")
    suspend fun getMyEntrances(): FunEntranceConfigJson

    /**
     * The result is untyped Any, so callers have to cast it.
     */
    @Endpoint("/config/get_push_config")
    suspend fun getPushAlertConfig(): Any

    @Endpoint("/config/get_stem_expressions")
    suspend fun fetchHotImg(@Body json: JSONObject): HotImgData

    @Endpoint("/config/set_playback")
    suspend fun reportPlayBack(@Body json: JSONObject): Unit

    /**
     * Takes no body, and is the only call here whose result is wrapped in Envelope.
     */
    @Endpoint("/config/update_alert_time")
    suspend fun reportVersionUpdateShown(): Envelope<ConfigResult>

    @Endpoint("/config/get_cold_config")
    suspend fun getColdConfig(@Body json: JSONObject): Any

    /**
     * Returns a raw JSONObject rather than a typed model.
     */
    @Endpoint("/config/get_exp_conf")
    suspend fun configAB(): JSONObject

    @Endpoint("/config/update_user_beta_conf")
    suspend fun updateBeta(@Body json: JSONObject): ConfigResult

    /**
     * Path is under /version, not /config like the rest of this service.
     */
    @Endpoint("/version/update")
    suspend fun versionUpdate(@Body json: JSONObject): AppVersionJson

}
