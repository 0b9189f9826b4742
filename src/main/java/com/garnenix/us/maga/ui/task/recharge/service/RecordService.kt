package com.garnenix.us.maga.ui.task.recharge.service

import com.garnenix.us.maga.api.entity.recharge.RechargeDataRet
import org.json.JSONObject
import unnamed.r14
import unnamed.yx

/**
 * Both endpoints take the same cursor/limit JSON body and return RechargeDataRet.
 */
interface RecordService {
    @r14("/task/get_token_acquire_record")
    suspend fun getRechargeList(@yx json: JSONObject): RechargeDataRet

    @r14("/task/get_token_consumption_record")
    suspend fun getConsumeList(@yx json: JSONObject): RechargeDataRet
}
