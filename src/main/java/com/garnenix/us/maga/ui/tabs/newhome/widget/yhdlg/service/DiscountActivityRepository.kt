/*
 * Exposes the gift window calls through the base class's safeApiCallV2, with the service interface
 * created by createService only on first access.
 */
package com.garnenix.us.maga.ui.tabs.newhome.widget.yhdlg.service

import cn.melbezo.frodo.api.repository.BaseRepository

import com.garnenix.us.maga.showError

import org.json.JSONObject

class DiscountActivityRepository : BaseRepository() {
    private val serviceLazy = lazy {
        createService(DiscountActivityService::class.java)
    }
    private val service: DiscountActivityService by serviceLazy

    /**
     * Requests window data with source set to "discover". On failure it passes the error to
     * showError and returns null, so callers must handle a null result.
     */
    suspend fun getDiscountActivityDlg(): DiscountActivityRet? = safeApiCallV2({
        service.getDiscountActivityDlg(JSONObject().apply {
            put("source", "discover")
        })
    }, {
        showError(it)
        return@safeApiCallV2 null
    })

    /**
     * 更新小礼物弹窗的阅读状态
     * @param dailyDlgId Long
     */
    suspend fun readDiscountActivityDlg(
        dailyDlgId: Long
    ) {
        // The error handler is empty, so a failed read update is silently ignored, and the
        // response body is discarded.
        safeApiCallV2({
            service.readDiscountActivityDlg(JSONObject().apply {
                put("special_gift_window_id", dailyDlgId)
            })
        }, {
        })
    }
}
