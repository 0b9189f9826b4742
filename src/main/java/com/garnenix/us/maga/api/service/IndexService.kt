/*
 * Single Retrofit suspend endpoint that POSTs a JSON body and parses the recommended index reply.
 */
package com.garnenix.us.maga.api.service

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.ServerConfigResponse

interface IndexService {
    @POST("/index/recommend")
    suspend fun fetchIndex(@Body json: JSONObject): ServerConfigResponse
}
