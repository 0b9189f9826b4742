package com.garnenix.us.maga.api.service

import org.json.JSONObject

import unnamed.Body
import unnamed.ConfigResult
import unnamed.Endpoint
import unnamed.InspireReward
import unnamed.ShareContent
import unnamed.ShareDispatchJson

interface ShareService {
    @Endpoint("/share/content")
    suspend fun shareContent(@Body json: JSONObject): ShareContent

    /**
     * Same path as PostService.postShare.
     */
    @Endpoint("/share/appreport")
    suspend fun shareReport(@Body json: JSONObject): Unit

    @Endpoint("/misc/get_ex_resource")
    suspend fun shareDispatch(@Body json: JSONObject): ShareDispatchJson

    /**
     * Reuses ShareDispatchJson as its result type, the same as shareDispatch.
     */
    @Endpoint("/misc/add_adjust_ext")
    suspend fun reportAdjustAttrs(@Body json: JSONObject): ShareDispatchJson

    @Endpoint("/user/system_notification")
    suspend fun reportNotifyOpen(@Body json: JSONObject): ConfigResult

    /**
     * Lives in this service but calls a /user path.
     */
    @Endpoint("/user/draw_inspire_reward")
    suspend fun pushOpenGetAward(@Body json: JSONObject): InspireReward
}
