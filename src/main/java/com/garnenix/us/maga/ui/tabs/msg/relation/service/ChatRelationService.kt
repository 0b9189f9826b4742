/*
 * Retrofit endpoint that posts a JSON body and parses the reply as AiRoleRelationRet.
 */
package com.garnenix.us.maga.ui.tabs.msg.relation.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatRelationService {
    @POST("/chitchat/get_sessions_extdata_v2")
    suspend fun getRelationList(@Body json: JSONObject): AiRoleRelationRet?
}
