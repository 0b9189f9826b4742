/*
 * Retrofit interface for two payment POST endpoints, each taking a raw JSONObject body; order
 * creation yields OrderJson, the status check a Response.
 */
package com.garnenix.us.maga.pay.service

import com.garnenix.us.maga.pay.data.OrderJson
import org.json.JSONObject
import retrofit2.http.Body
import retrofit2.http.POST
import unnamed.Response

interface PayService {
    /**
     * 创建充值支付订单
     */
    @POST("/pay/recharge_token_order")
    suspend fun createOrder(@Body json: JSONObject): OrderJson

    /**
     * 确认支付订单是否成功
     */
    @POST("/pay/get_order_status")
    suspend fun confirmOrder(@Body json: JSONObject): Response
}
