package com.garnenix.us.maga.ui.settingv2.youth.service

import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface YouthModeService {

    /**
     * Tells the server whether the local youth lock is on; the body is {"local_youth_mode":0|1,"password":pw}.
     */
    @POST("/setting/local_youth_mode")
    suspend fun setLocalYouthMode(@Body jsonObject: JSONObject)
}
