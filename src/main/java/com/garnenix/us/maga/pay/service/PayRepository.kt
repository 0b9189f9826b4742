/*
 * Builds JSON request bodies for the payment endpoints and runs each call through safeApiCallV2,
 * whose failure lambda shows the error and yields null or false. Both create methods share
 * createOrder and differ only in the pay_type string.
 */
package com.garnenix.us.maga.pay.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.pay.data.OrderJson
import com.garnenix.us.maga.pay.data.ProductJson
import com.garnenix.us.maga.showError
import org.json.JSONObject

class PayRepository : BaseRepository() {
    private val service: PayService by lazy { createService(PayService::class.java) }

    suspend fun createAlipayOrder(data: ProductJson): OrderJson? {
        return createOrder(data, "alipay")
    }

    suspend fun createWxpayOrder(data: ProductJson): OrderJson? {
        return createOrder(data, "wxpay")
    }

    /**
     * Body example: product id 7 with "alipay" gives {"commodity_id":7,"pay_type":"alipay"}.
     */
    private suspend fun createOrder(data: ProductJson, payType: String): OrderJson? {
        val json = JSONObject()
        json.put("commodity_id", data.id)
        json.put("pay_type", payType)
        return safeApiCallV2({
            service.createOrder(json)
        }, {
            showError(it); null
        })
    }

    suspend fun confirmOrder(orderJson: OrderJson): Boolean {
        val json = JSONObject()
        json.put("order_id", orderJson.orderId)
        return safeApiCallV2({
            // Success here means only that a non-null Response came back; its content is not
            // inspected.
            service.confirmOrder(json) != null
        }, {
            showError(it); false
        })
    }

    companion object

}
