/*
 * Loads purchase-restriction info from two endpoints and marks a window as read, routing every
 * request through safeApiCallV2 with a fallback lambda. The service proxy is created by
 * createService on first access and reused afterwards.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.service

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.firstrechargedouble.data.PurchaseRestrictionsInfoRet

import org.json.JSONObject

class FirstRechargeDoubleRepository : BaseRepository() {

    private val service: FirstRechargeDoubleService by
        lazy { createService(FirstRechargeDoubleService::class.java) }

    /**
     * Posts an empty JSON body; whenever safeApiCallV2 takes the fallback lambda, the caller gets
     * null.
     */
    suspend fun getPurchaseRestrictionsInfo(): PurchaseRestrictionsInfoRet? {
        return safeApiCallV2({
            service.getPurchaseRestrictionsInfo(JSONObject())
        }, {
            null
        })
    }

    suspend fun getPurchaseRestrictionsInfoInDiscover(): PurchaseRestrictionsInfoRet? {
        return safeApiCallV2({
            service.getPurchaseRestrictionsInfoInDiscover(JSONObject())
        }, {
            null
        })
    }

    suspend fun setPurchaseRestrictionsRead(windowId: Long) {
        // A windowId of 0 (the data class default) or below returns before any request is built.
        if (windowId <= 0L) {
            return
        }
        val json = JSONObject().apply {
            put("purchase_restrictions_window_id", windowId)
        }
        // The response and the fallback are both ignored, so callers learn nothing about success.
        safeApiCallV2({
            service.setPurchaseRestrictionsRead(json)
        }, {
            // no-op
        })
    }
}
