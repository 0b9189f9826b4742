/*
 * Keeps the list of character report reasons and sends character reports. refreshReasonList first
 * loads the copy saved in the Common preferences. It then fetches the list from the server in a
 * launched coroutine. A valid response is kept in memory and saved back as JSON. getReasons serves
 * the in-memory list, or the saved copy if memory is empty, with every selection flag cleared.
 * reportCharacter builds the request body and turns the outcome into a Boolean.
 */
package com.garnenix.us.maga.ui.member.airole.report.role

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgReportRet
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import unnamed.JsonUtils

/**
 * Preferences key that holds the last valid server reason list, stored as JSON.
 */
private const val SP_REPORT_REASON = "char_report_reason_cache_v1"

object AiRoleReportRepository : BaseRepository() {

    @Volatile
    private var reportReasons: MsgReportRet? = null

    /**
     * Set only after a valid server response, so loading the saved copy alone never stops a later
     * refresh.
     */
    @Volatile
    private var reasonsLoaded = false

    private val service: AiRoleReportService by lazy {
        createService(AiRoleReportService::class.java)
    }

    private fun loadCache() {
        val cache = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Common)
            .getString(SP_REPORT_REASON, "")
        if (!cache.isNullOrEmpty()) {
            // A parse failure is swallowed, and reportReasons keeps its previous value.
            try {
                reportReasons = JsonUtils.fromJson(cache, MsgReportRet::class.java)
            } catch (e: Throwable) {
            }
        }
    }

    fun refreshReasonList() {
        // The server list only needs to be fetched once per process
        if (reasonsLoaded && reportReasons != null) return
        getScope().launch {
            // Loads the saved copy before the network call, so getReasons has data while the
            // request is pending or if it fails.
            loadCache()
            safeApiCallV2(call = {
                service.getCharReportReasonList(
                    JSONObject()
                )
            }, defaultValue = {
                it.printStackTrace()
                null
            })?.let {
                // An invalid response is dropped, and reasonsLoaded stays false, so the next call
                // tries again.
                if (!it.isValid()) return@launch
                reasonsLoaded = true
                reportReasons = it
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Common)
                    .edit()
                    .putString(SP_REPORT_REASON, JsonUtils.toJsonString(it))
                    .apply()
            }
        }
    }

    suspend fun reportCharacter(
        characterId: Long, charMid: Long,
        reasonIdList: List<Long>?,
        reasonText: String?
    ): Boolean {
        return safeApiCallV2(call = {
            service.reportChar(JSONObject().apply {
                put("character_id", characterId)
                put("char_mid", charMid)
                // Empty or null inputs leave their keys out; for example, ids [3, 7] become
                // "report_reason_ids": [3, 7].
                if (!reasonIdList.isNullOrEmpty()) put("report_reason_ids", JSONArray().apply {
                    reasonIdList.forEach {
                        put(it)
                    }
                })
                if (!reasonText.isNullOrEmpty()) put("report_reason", reasonText)
            }) != null
        }, defaultValue = {
            showError(it)
            false
        })
    }

    fun getReasons(): List<MsgFeedBack> {
        if (reportReasons == null) {
            loadCache()
        }
        // Returns the same list objects held in memory, so selections a caller makes change them;
        // clearing isSelect here gives each caller a fresh start.
        reportReasons?.reasonList?.forEach {
            it.isSelect = false
        }
        return reportReasons?.reasonList ?: emptyList()
    }
}
