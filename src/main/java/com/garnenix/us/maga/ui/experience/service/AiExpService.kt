/*
 * Retrofit service for the memory endpoints: each method POSTs a JSONObject body and suspends
 * until the response is decoded. The update, modify and delete calls share the ExpUpdateRet result
 * type.
 */
package com.garnenix.us.maga.ui.experience.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface AiExpService {
    @POST("/memory/get_our_memory")
    suspend fun getExpList(@Body json: JSONObject): ExpDataRet


    @POST("/memory/update_our_memory_importance")
    suspend fun updateExpImportStatus(@Body json: JSONObject): ExpUpdateRet

    @POST("/memory/get_importance_slot")
    suspend fun getExpLevelIntroInfo(@Body json: JSONObject): ExpIntroRet

    @POST("/memory/update_our_memory")
    suspend fun modifyExp(@Body json: JSONObject): ExpUpdateRet

    @POST("/memory/delete_our_memory")
    suspend fun delExp(@Body json: JSONObject): ExpUpdateRet

}
