/*
 * Toggles a session's pinned state on the server, then writes the returned top flags into the
 * local database and reloads the session.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData

import unnamed.ChatEventTracker

internal suspend fun ChatSessionHelper.makeSessionTop(sessionData: SessionData): SessionData? {
    // Requests the opposite of the current pinned state: 1 pins and 0 unpins.
    val newtop = if (!sessionData.isPinnedTop()) 1 else 0
    val response = chatRepository.makeSessionTopped(
        sessionData.otherUser?.id ?: 0,
        sessionData.sessionId,
        sessionData.sessionType,
        newtop == 1
    )
    if (response != null) {
        ChatEventTracker.instance.trackKeepOnTopMessage(
            newtop == 1,
            characterId = response.aiRoleId,
            characterMid = sessionData.otherUser?.id ?: 0,
            sessionId = sessionData.sessionId,
            sessionType = sessionData.sessionType
        )
    }
    val sessions = response?.sessions
    // A null response or an empty session list returns null without touching the database.
    if (response != null && !sessions.isNullOrEmpty()) {
        sessions.forEach {
            sessionDao.updateTopStatus(
                it.sessionId,
                if (it.isTopFlag) 1 else 0,
                it.toppedStatusTime
            )
        }
        // The session is re-read only after every returned session's flags are stored, so the
        // result reflects the saved state.
        return getSessionById(sessionData.sessionId)?.data
    }
    return null
}
