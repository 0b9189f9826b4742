/*
 * Fetches a page of sessions after a given message id, then clamps each session's unread count so
 * that it is never negative.
 */
package com.garnenix.us.maga.ui.message.chat.server.api

import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionResponse
import org.json.JSONObject

suspend fun ChatRepository.requestSessions(beginMsgId: Long, limit: Int): SessionResponse? {
    val body = JSONObject().apply {
        // The begin id is exclusive, so passing 10 asks from 11.
        put("msgid_begin", beginMsgId + 1)
        put("limit", limit)
        put("mask", 769)
    }
    // A null response is returned as null, and the clean-up is skipped.
    return serviceOf().getSessions(body)?.apply {
        try {
            sessions?.forEach { session: SessionFromServer ->
                if (session.unreadCount < 0) {
                    session.unreadCount = 0
                }
            }
        } catch (e: Throwable) {
            // a failed clean-up still returns the response
        }
    }
}
