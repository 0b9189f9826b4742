/*
 * Declares Retrofit POST endpoints for upload ids, storage config and custom auth; each takes a
 * JSON body and returns an unexecuted Call.
 */
package com.garnenix.us.maga.upload.api

import com.garnenix.us.maga.api.upload.OSSTokenJson
import org.json.JSONObject
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface MamaUploadService {
    @POST("/upload/genid")
    fun genId(@Body params: JSONObject): Call<JSONObject>

    @POST("/upload/oss_config")
    fun getOssToken(@Body params: JSONObject): Call<OSSTokenJson>

    @POST("/upload/custom_auth")
    fun getOssTokenAuth(@Body params: JSONObject): Call<OSSToken>
}
