/*
 * Retrofit suspend endpoints for share content and share reports, external resource dispatch, an
 * attribute report, notification-open reporting and drawing a reward.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ConfigResult
import unnamed.InspireReward
import unnamed.ShareContent
import unnamed.ShareDispatchJson

interface ShareService {
    @POST("/share/content")
    suspend fun shareContent(@Body json: JSONObject): ShareContent

    /**
     * Same path as PostService.postShare.
     */
    @POST("/share/appreport")
    suspend fun shareReport(@Body json: JSONObject): Unit

    @POST("/misc/get_ex_resource")
    suspend fun shareDispatch(@Body json: JSONObject): ShareDispatchJson

    /**
     * POSTs to a different path but parses the reply into ShareDispatchJson, like shareDispatch.
     */
    @POST("/misc/add_adjust_ext")
    suspend fun reportAdjustAttrs(@Body json: JSONObject): ShareDispatchJson

    @POST("/user/system_notification")
    suspend fun reportNotifyOpen(@Body json: JSONObject): ConfigResult

    @POST("/user/draw_inspire_reward")
    suspend fun pushOpenGetAward(@Body json: JSONObject): InspireReward
}
