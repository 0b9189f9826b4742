/*
 * Retrofit interface for two POST endpoints taking JSON bodies; the reminder call is converted
 * into RedDotData, while the permission call returns the raw response body.
 */
package com.garnenix.us.maga.delegate.dot.service

import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface RedDotService {
    /**
     * 获取精灵红点信息
     * */
    @POST("/user/get_mine_reminder")
    suspend fun getRedDotData(@Body req: JSONObject): RedDotData

    /**
     * 精灵更新公开权限接口
     * */
    @POST("/character/set_role_public_read")
    suspend fun setMeTabPublicPermissionRedDotData(@Body req: JSONObject): ResponseBody
}
