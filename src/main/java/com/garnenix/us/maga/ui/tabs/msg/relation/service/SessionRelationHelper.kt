/*
 * Process-wide object with a cache keyed by session id, which only updateSessionRelationList
 * fills. getSession reads only that cache, so it returns null until an update has returned that
 * session's entry.
 */
package com.garnenix.us.maga.ui.tabs.msg.relation.service

import com.garnenix.us.maga.api.entity.AiRoleExtInSession
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData

/**
 * 将 聊天session列表 和 聊天session属性列表 关联起来
 */
object SessionRelationHelper {

    private val repository = ChatRelationRepository()
    private val sessionCache: LinkedHashMap<Long, AiRoleExtInSession> = linkedMapOf()

    fun getSession(sessionId: Long): AiRoleExtInSession? {
        return sessionCache[sessionId]
    }

    suspend fun updateSessionRelationList(sessionList: List<SessionData>): List<AiRoleExtInSession>? {
        // Only the first 100 sessions are sent: with 150 sessions, indices 0 to 99 are queried.
        val ret = repository.getRelationList(if(sessionList.size > 100) {
            sessionList.subList(0, 100)
        } else {
            sessionList
        })
        // A null result leaves the cache unchanged.
        ret?.let {
            for(i in ret) {
                // A newer entry with the same id replaces the old one, and entries are never
                // removed.
                sessionCache[i.sessionId] = i
            }
        }
        return ret
    }

}
