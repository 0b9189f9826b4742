/*
 * Declares the Retrofit POST call that sends a JSON body and returns the ranking's role list info.
 */
package com.garnenix.us.maga.ui.rank.service

import com.garnenix.us.maga.api.entity.AiAreaRoleListInfo
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface RankRoleService {
    @POST("/character/get_ranking_info")
    suspend fun getRankRoleInfo(@Body json: JSONObject): AiAreaRoleListInfo
}
