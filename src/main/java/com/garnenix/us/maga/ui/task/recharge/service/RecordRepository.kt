/*
 * Loads pages of token consumption and recharge records through a service created lazily by
 * createService, sending cursor and limit as a JSON body. Failures go to the second block passed
 * to safeCallV2, which shows ClientErrorException errors and yields null for any failure.
 */
package com.garnenix.us.maga.ui.task.recharge.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.solvevio.network.ClientErrorException
import org.json.JSONObject

class RecordRepository : BaseRepository() {

    private val service by lazy {
        createService(RecordService::class.java)
    }

    /**
     * The default limit is 20; both list methods build the same body and differ only in the
     * endpoint called.
     */
    suspend fun getConsumeList(cursor: String, limit: Int = 20) = safeCallV2({
        val json = JSONObject().apply {
            put("cursor", cursor)
            put("limit", limit)
        }
        service.getConsumeList(json)
    }) {
        if (this is ClientErrorException) {
            this@RecordRepository.showError(this)
        }
        null
    }

    suspend fun getRechargeList(cursor: String, limit: Int = 20) = safeCallV2({
        val json = JSONObject().apply {
            put("cursor", cursor)
            put("limit", limit)
        }
        service.getRechargeList(json)
    }) {
        if (this is ClientErrorException) {
            this@RecordRepository.showError(this)
        }
        null
    }
}
