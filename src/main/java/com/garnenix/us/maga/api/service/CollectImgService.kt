/*
 * Retrofit suspend endpoints that list, check, add and remove the user's emoticons, each POSTing a
 * JSON body.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.AddCollectResult
import unnamed.CollectListResult

interface CollectImgService {
    @POST("/user/get_user_emoticons")
    suspend fun fetchCollect(@Body json: JSONObject): CollectListResult

    @POST("/user/check_emoticon_key")
    suspend fun checkCollect(@Body json: JSONObject): Any

    @POST("/user/remove_emoticon")
    suspend fun deleteCollect(@Body json: JSONObject): Unit

    @POST("/user/add_emoticon")
    suspend fun addCollect(@Body json: JSONObject): AddCollectResult
}
