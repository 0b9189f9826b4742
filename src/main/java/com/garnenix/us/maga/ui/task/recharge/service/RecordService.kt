/*
 * Two POST endpoints for token records, each taking the cursor/limit JSON body and parsing the
 * reply into RechargeDataRet.
 */
package com.garnenix.us.maga.ui.task.recharge.service

import com.garnenix.us.maga.api.entity.recharge.RechargeDataRet
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST

interface RecordService {
    @POST("/task/get_token_acquire_record")
    suspend fun getRechargeList(@Body json: JSONObject): RechargeDataRet

    @POST("/task/get_token_consumption_record")
    suspend fun getConsumeList(@Body json: JSONObject): RechargeDataRet
}
