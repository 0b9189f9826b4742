/*
 * Declares Retrofit POST calls that take their full target URL on each call: action sends a JSON
 * body, actionBuried sends raw bytes and preCheck returns a string.
 */
package com.garnenix.us.maga.analytic

import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface StatService {

    @POST
    fun action(@Url url: String, @Body json: JSONObject): Call<Void>

    @POST
    fun actionBuried(@Url url: String, @Body json: ByteArray): Call<Void>

    @POST
    fun preCheck(@Url url: String, @Body json: JSONObject): Call<String>

}
