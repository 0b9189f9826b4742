/*
 * Retrofit endpoint for the latest push; it returns an unstarted Call that the caller must execute
 * or enqueue.
 */
package com.garnenix.us.maga.api.pull

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST


/**
 * 拉推接口
 */
interface PullPushService {

    @POST("/misc/get_latest_push")
    fun loadPushData(@Body params: JSONObject): Call<JSONObject>
}
