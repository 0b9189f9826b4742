/*
 * Builds a JSON body that lists each session's character id, session id and type under
 * "session_info". It posts that body through ChatRelationService and returns the reply's "list".
 * The defaultValue lambda prints the error it is given and returns null, so callers get null both
 * on failure and on a null reply.
 */
package com.garnenix.us.maga.ui.tabs.msg.relation.service

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.AiRoleExtInSession
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import org.json.JSONArray
import org.json.JSONObject

class ChatRelationRepository : BaseRepository() {

    /**
     * Created once, on first use, through the base repository's createService.
     */
    val service: ChatRelationService by lazy { createService(ChatRelationService::class.java) }

    suspend fun getRelationList(sessionList: List<SessionData>): List<AiRoleExtInSession>? {
        return safeApiCallV2(call = {
            val parent = JSONObject()
            val array = JSONArray()
            for(session in sessionList) {
                // One object per session, so two sessions give a "session_info" array of two
                // objects.
                val jsonObj = JSONObject()
                jsonObj.put("char_mid", session.otherUser.id)
                jsonObj.put("session_id", session.sessionId)
                jsonObj.put("session_type", session.sessionType)
                array.put(jsonObj)
            }
            parent.put("session_info", array)
            service.getRelationList(parent)?.list
        }, defaultValue = {
            it.printStackTrace()
            null
        })
    }

}
