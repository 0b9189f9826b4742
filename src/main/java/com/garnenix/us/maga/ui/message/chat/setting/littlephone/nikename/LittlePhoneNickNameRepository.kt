/*
 * Builds the remark-edit request body from the member id, session id, session type and remark,
 * then posts it through a lazily created LittlePhoneNickNameService.
 */
package com.garnenix.us.maga.ui.message.chat.setting.littlephone.nikename

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServerRet
import org.json.JSONObject

class LittlePhoneNickNameRepository : BaseRepository() {
    private val service by lazy { createService(LittlePhoneNickNameService::class.java) }

    suspend fun editRemarkName(
        charMid: Long,
        sessionId: Long,
        sessionType: Int,
        remarkName: String
    ): SessionFromServerRet? {
        val json = JSONObject().apply {
            put("char_mid", charMid)
            put("session_id", sessionId)
            put("session_type", sessionType)
            put("remark_name", remarkName)
        }
        // The defaultValue lambda shows the error and yields null, and the dialog treats that null
        // as a failed save.
        return safeApiCallV2(call = {
            service.editMark(json)
        }, defaultValue = {
            showError(it)
            null
        })
    }
}
