/*
 * Sends inspiration requests through ChatInspirationService and turns every failure into a null
 * result instead of an exception. getInspirationLoop fetches the recommendation data for a
 * session. selectOneInspiration posts the chosen item back, serialized to JSON. Both wrap their
 * call in safeApiCallV2, whose second lambda handles errors. Both also build a JSONObject body
 * carrying char_mid and session_id.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.errorToast
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SelectInspirationRet
import com.solvevio.network.ClientErrorException
import org.json.JSONObject
import unnamed.ChatEventTracker
import unnamed.JsonUtils

class ChatInspirationRepository: BaseRepository() {
    /**
     * The service proxy is built on first use rather than when the repository is constructed.
     */
    private val service : ChatInspirationService by lazy { createService(ChatInspirationService::class.java) }
    suspend fun getInspirationLoop(chatMid: Long, sessionId: Long): InspirationData? {
        return safeApiCallV2({
            val body = JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
            }
            service.getInspirationLoop(body)
        }) {
            // Every failure is logged, but only client errors produce a toast.
            it.printStackTrace()
            // Only client errors are shown to the user
            if (it is ClientErrorException) {
                errorToast(it)
            }
            // The failure is tracked with code 0 and the exception message, whatever kind of
            // exception it was.
            ChatEventTracker.instance.trackRecommendCreateFailed(0, it.message)
            null
        }
    }

    /**
     * showToast defaults to false, so a failed selection stays silent unless the caller asks for a
     * toast.
     */
    suspend fun selectOneInspiration(chatMid: Long, sessionId: Long, inspirationItem: InspirationItem, showToast: Boolean = false): SelectInspirationRet? {
        return safeApiCallV2({
            val body = JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
                // The whole item is nested as a JSON object under recommend_info.
                put("recommend_info", JsonUtils.toJsonObjectFrom(inspirationItem))
            }
            service.selectOneInspirationItem(body)
        }) {
            it.printStackTrace()
            if(showToast) {
                errorToast(it)
            }
            null
        }
    }
}
