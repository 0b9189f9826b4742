/*
 * Wraps the activity endpoints of OpActivityService for coroutine callers, building each JSON
 * request body and passing each call to the inherited safeApiCallV2 with a trailing lambda.
 */
package com.garnenix.us.maga.ui.operation.service

import cn.melbezo.frodo.api.repository.BaseRepository
import org.json.JSONObject

class OpActivityRepository : BaseRepository() {
    /**
     * The Retrofit service is created on first use via lazy, so constructing the repository does
     * not build it.
     */
    private val serviceLazy = lazy { createService(OpActivityService::class.java) }

    private fun getService(): OpActivityService {
        return serviceLazy.value
    }

    suspend fun fetchDailyActivityDlg(): OpActivityDlg? {
        val json = JSONObject()
        return safeApiCallV2(call = { getService().getDailyActivityDlg(json) }) { null }
    }

    suspend fun fetchDailySecondActivityDlg(): OpActivityDlg? {
        val json = JSONObject()
        return safeApiCallV2(call = { getService().getDailySecondActivityDlg(json) }) { null }
    }

    //更新未读为已读
    suspend fun markDailyActivityRead(dailyDlgId: Long) {
        val json = JSONObject()
        json.put("activity_id", dailyDlgId)
        // The SetReadResponse is discarded, and nothing is returned to the caller.
        safeApiCallV2(call = { getService().readDailyActivityDlg(json) }) { }
    }

    //给个五星好评
    suspend fun markGiveFiveStarActivityRead(dailyDlgId: Long,pos:Int) {
        val json = JSONObject()
        json.put("activity_id", dailyDlgId)
        // hide_type sends the caller's pos value unchanged alongside the activity id.
        json.put("hide_type", pos)
        safeApiCallV2(call = { getService().readGiveFiveStarActivityDlg(json) }) { }
    }
}
