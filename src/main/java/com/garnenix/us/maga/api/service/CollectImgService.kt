package com.garnenix.us.maga.api.service

import org.json.JSONObject

import unnamed.AddCollectResult
import unnamed.Body
import unnamed.CollectListResult
import unnamed.Endpoint

/**
 * Emoticon collection calls; each sends its request fields as one JSON body.
 */
interface CollectImgService {
    @Endpoint("/user/get_user_emoticons")
    suspend fun fetchCollect(@Body json: JSONObject): CollectListResult

    /**
     * The result is untyped Any, so callers have to cast it themselves.
     */
    @Endpoint("/user/check_emoticon_key")
    suspend fun checkCollect(@Body json: JSONObject): Any

    @Endpoint("/user/remove_emoticon")
    suspend fun deleteCollect(@Body json: JSONObject): Unit

    @Endpoint("/user/add_emoticon")
    suspend fun addCollect(@Body json: JSONObject): AddCollectResult
}
