/*
 * Suspend wrappers around the favor-point endpoints. Each call builds a JSON body, sends it
 * through a lazily created service, and hands any failure to the defaultValue block, which prints
 * the stack trace, shows the error and yields null. Callers therefore see null both on failure and
 * when the server sends no body.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.expadd.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiRoleRelationWrap
import com.garnenix.us.maga.showError
import org.json.JSONObject

class ChatFavorPointRepository : BaseRepository() {

    /**
     * Created on first use, so createService runs only once a call is made.
     */
    private val service: ChatFavorPointService by lazy {
        createService(ChatFavorPointService::class.java)
    }

    /**
     * Returns only the available count, unwrapped from UserFavorPointRet, or null.
     */
    suspend fun getUserFavorPoint(charMid: Long): Int? = safeApiCallV2(
        call = {
            val params = JSONObject().apply {
                put("char_mid", charMid)
            }
            service.getUserFavorPoint(params)?.availableCnt
        },
        defaultValue = {
            it.printStackTrace()
            showError(this, it)
            null
        }
    )

    /**
     * Returns the updated relation wrapper, or null on failure.
     */
    suspend fun useFavorPoint(
        charMid: Long,
        sessionId: Long,
        useCnt: Int,
        pageFrom: String
    ): AiRoleRelationWrap? = safeApiCallV2(
        call = {
            val params = JSONObject().apply {
                put("char_mid", charMid)
                put("session_id", sessionId)
                put("use_cnt", useCnt)
                // page_from is only sent when it has content
                if (!pageFrom.isBlank()) {
                    put("page_from", pageFrom)
                }
            }
            service.useFavorPoint(params)
        },
        defaultValue = {
            it.printStackTrace()
            showError(this, it)
            null
        }
    )
}
