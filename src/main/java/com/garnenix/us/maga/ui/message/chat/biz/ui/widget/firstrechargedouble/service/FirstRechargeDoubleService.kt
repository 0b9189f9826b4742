/*
 * Declares the suspending Retrofit POST endpoints that FirstRechargeDoubleRepository calls, each
 * taking a JSONObject as the request body.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.service

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.data.PurchaseRestrictionsInfoRet

import org.json.JSONObject

import retrofit2.http.Body
import retrofit2.http.POST

import unnamed.BaseRet

interface FirstRechargeDoubleService {

    @POST("/activity/get_purchase_restrictions_info")
    suspend fun getPurchaseRestrictionsInfo(@Body json: JSONObject): PurchaseRestrictionsInfoRet

    /**
     * Returns the same PurchaseRestrictionsInfoRet type as the info endpoint but posts to a
     * different path.
     */
    @POST("/activity/get_purchase_restrictions_window")
    suspend fun getPurchaseRestrictionsInfoInDiscover(@Body json: JSONObject): PurchaseRestrictionsInfoRet

    /**
     * Returns only a BaseRet, which the repository discards.
     */
    @POST("/activity/set_purchase_restrictions_read")
    suspend fun setPurchaseRestrictionsRead(@Body json: JSONObject): BaseRet
}
