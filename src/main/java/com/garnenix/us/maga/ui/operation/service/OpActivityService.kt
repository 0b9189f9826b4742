/*
 * Declares Retrofit POST endpoints that fetch daily activity dialogs and report them as read, each
 * taking a JSON object as the request body.
 */
package com.garnenix.us.maga.ui.operation.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.SetReadResponse

/**
 * The two fetch methods return a nullable OpActivityDlg, while the two report methods return
 * SetReadResponse.
 */
interface OpActivityService {

    // 获取daily活动
    @POST("/activity/get_daily_activity")
    suspend fun getDailyActivityDlg(@Body json: JSONObject): OpActivityDlg?

    // 获取daily活动
    @POST("/activity/get_lingxi_activity")
    suspend fun getDailySecondActivityDlg(@Body json: JSONObject): OpActivityDlg?

    //更新daily活动已读
    @POST("/activity/set_daily_activity_read")
    suspend fun readDailyActivityDlg(@Body json: JSONObject): SetReadResponse

    /**
     * 给五星好评是否完成
     */
    @POST("/task/store_reviews_callback")
    suspend fun readGiveFiveStarActivityDlg(@Body json: JSONObject): SetReadResponse
}
