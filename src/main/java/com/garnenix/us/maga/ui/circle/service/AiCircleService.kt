/*
 * Declares two POST endpoints that take a JSON body and return a circle list, one keyed by
 * character and one keyed by area.
 */
package com.garnenix.us.maga.ui.circle.service

import com.garnenix.us.maga.api.entity.AiCircleListRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface AiCircleService {
    @POST("/character/get_character_circle_list")
    suspend fun getCircleByRoleInfo(@Body json: JSONObject): AiCircleListRet

    @POST("/character/get_area_circle_list")
    suspend fun getCircleByAreaInfo(@Body json: JSONObject): AiCircleListRet
}
