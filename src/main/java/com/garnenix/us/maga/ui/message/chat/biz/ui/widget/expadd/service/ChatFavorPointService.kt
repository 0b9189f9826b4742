/*
 * Retrofit POST endpoints that each take a raw JSONObject body and return a nullable result, so an
 * empty response comes back as null.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service

import com.garnenix.us.maga.api.entity.AiRoleRelationWrap
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface ChatFavorPointService {

    @POST("/chitchat/use_favor_point")
    suspend fun useFavorPoint(
        @Body params: JSONObject
    ): AiRoleRelationWrap?

    @POST("/chitchat/get_user_favor_point")
    suspend fun getUserFavorPoint(
        @Body params: JSONObject
    ): UserFavorPointRet?
}
