/*
 * Keeps the member-report reason list in memory and in shared preferences, and sends member
 * reports to the server. refreshReasonList first loads the stored copy, then fetches the list in a
 * coroutine from getScope; a valid result replaces the memory copy, sets the valid flag and is
 * saved as JSON under the cache key. getReasonList reads the memory copy, filling it from
 * preferences when it is empty. reportMember builds the request body and returns whether the
 * server answered.
 */
package com.garnenix.us.maga.ui.member.airole.report.member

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

object MemberBeReportRepository : BaseRepository() {

    /**
     * Written by the coroutine in refreshReasonList and read by callers on other threads; stays
     * null until preferences or the network fills it.
     */
    @Volatile
    private var reportRet: MsgReportRet? = null

    /**
     * Set only after a valid network result, so a copy loaded only from preferences does not stop
     * the next refresh.
     */
    @Volatile
    private var reasonListValid: Boolean = false

    private val service: MemberReportService by lazy {
        createService(MemberReportService::class.java)
    }

    /**
     * 拉取举报原因列表（优先使用内存缓存，其次使用 SharedPreferences 缓存）
     */
    fun getReasonList(): List<MsgFeedBack> {
        // 确保缓存加载
        if (reportRet == null) loadCacheFromPrefs()
        // Clears selection in place on the shared list, so picks from an earlier report do not
        // carry over to the returned objects.
        reportRet?.reasonList?.forEach { it.isSelect = false }
        return reportRet?.reasonList ?: emptyList()
    }

    @JvmName("serviceOf")
    private fun getService(): MemberReportService {
        return service
    }


    /** 从持久化存储加载缓存 */
    private fun loadCacheFromPrefs() {
        val cached = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Common)
            .getString("member_report_reason_cache_v1", "")

        // A missing or empty entry leaves reportRet as it is, and so does a parse failure, which
        // is swallowed.
        if (!cached.isNullOrEmpty()) {
            try {
                reportRet = JsonUtils.fromJson(cached, MsgReportRet::class.java)
            } catch (e: Throwable) {
            }
        }
    }

    /** 刷新（预加载）举报原因列表并写入缓存 */
    fun refreshReasonList() {
        if (reasonListValid && reportRet != null) {
            return
        }

        getScope().launch {
            // Replaces any memory copy with the stored one, so readers have data while the request
            // runs.
            loadCacheFromPrefs()

            // A failed call prints the stack trace and yields null, which ends the coroutine
            // without touching the flag or the cache.
            val ret = safeApiCallV2({
                getService().getMemberReportReasonList(JSONObject())
            }, {
                it.printStackTrace()
                null
            }) ?: return@launch

            if (ret.isValid()) {
                reasonListValid = true
                reportRet = ret
                // 写入持久化缓存
                UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Common)
                    .edit()
                    .putString("member_report_reason_cache_v1", JsonUtils.toJsonString(ret))
                    .apply()
            }
        }
    }

    /**
     * 举报成员
     *
     * @param charMid 被举报成员 mid
     * @param reasonIdList 举报原因 id 列表（非空时发送）
     * @param reasonText 举报原因文本（非空时发送）
     */
    suspend fun reportMember(
        charMid: Long,
        reasonIdList: List<Long>?,
        reasonText: String?
    ): Boolean {
        return safeApiCallV2({
            val json = JSONObject().apply {
                put("char_mid", charMid)
                put("report_user_mid", charMid)
                // For example, [3, 7] becomes "report_reason_ids":[3,7]; a null or empty list
                // omits the key.
                if (!reasonIdList.isNullOrEmpty()) {
                    val arr = JSONArray()
                    reasonIdList.forEach { arr.put(it) }
                    put("report_reason_ids", arr)
                }
                if (!reasonText.isNullOrEmpty()) {
                    put("report_reason", reasonText)
                }
            }
            // Success means only a non-null response, whatever its contents; errors go to
            // showError and return false.
            getService().reportMember(json) != null
        }, {
            showError(it)
            false
        })
    }
}
