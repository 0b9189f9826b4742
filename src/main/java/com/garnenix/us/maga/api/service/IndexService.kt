package com.garnenix.us.maga.api.service

import org.json.JSONObject

import unnamed.Body
import unnamed.Endpoint
import unnamed.ServerConfigResponse

interface IndexService {
    /**
     * The path is /index/recommend, but the response is parsed as ServerConfigResponse.
     */
    @Endpoint("/index/recommend")
    suspend fun fetchIndex(@Body json: JSONObject): ServerConfigResponse
}
