/*
 * Applies a server session after an archive switch: converts and saves it, calls switchArchive
 * with the other user and session id, logs the row count, then posts a session event and reloads
 * unread counts.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer

import unnamed.ChatMessageSessionEvent
import unnamed.EventDispatcher
import unnamed.Logger2
import unnamed.toSessionModel

internal suspend fun ChatSessionHelper.saveSessionFromSwitchArchive(sessionFromServer: SessionFromServer) {
    try {
        val session = sessionFromServer.toSessionModel()
        saveSessionFromServer(session)
        // updateCnt is only logged, and zero updated rows is not treated as a failure.
        val updateCnt = sessionDao.switchArchive(session.otherMid, session.sId)
        Logger2.log(
            "私信-数据库",
            "切换archive， ${sessionFromServer.otherUser?.name} ${sessionFromServer.sessionId} 成功，更新了${updateCnt} 条"
        )
        EventDispatcher.post(ChatMessageSessionEvent(session, null, false, session.type))
        ChatSessionMgr.instance.reloadSessionUnreadCount()
    } catch (t: Throwable) {
        // Any throwable, including coroutine cancellation, is logged and swallowed here, so
        // callers never see the failure.
        Logger2.log(
            "私信-数据库",
            "切换archive ${sessionFromServer.otherUser?.name} ${sessionFromServer.sessionId} 失败 :${t.message} "
        )
    }
}
