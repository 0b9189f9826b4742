/*
 * Applies a server session after a WeChat archive switch: saves it, updates the active state of
 * the listed ids, logs the counts, then posts a session event and reloads sessions.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer

import unnamed.ChatMessageSessionEvent
import unnamed.EventDispatcher
import unnamed.Logger2
import unnamed.SessionLockEvent
import unnamed.toSessionModel

internal suspend fun ChatSessionHelper.saveSessionFromSwitchWeChatArchive(
    sessionFromServer: SessionFromServer,
    activeSessionList: List<Long>?,
    unactiveSessionList: List<Long>?
) {
    try {
        val session = sessionFromServer.toSessionModel()
        saveSessionFromServer(session)

        // A null or empty list skips its update, so it changes no rows and posts no lock event.
        if (!activeSessionList.isNullOrEmpty()){
            sessionDao.updateActiveState(1, activeSessionList)
        }
        if (!unactiveSessionList.isNullOrEmpty()) {
            sessionDao.updateActiveState(0, unactiveSessionList)
            // The lock event is posted only after the inactive rows are written.
            EventDispatcher.post(SessionLockEvent(unactiveSessionList))
        }

        Logger2.log(
            "私信-数据库", "切换wechat archive，" +
                    "${sessionFromServer.otherUser?.name} ${sessionFromServer.sessionId} " +
                    "成功，active:${activeSessionList?.size ?: 0} " +
                    "lock:${unactiveSessionList?.size ?: 0}"
        )
        EventDispatcher.post(ChatMessageSessionEvent(session, null, false, session.type))
        ChatSessionMgr.instance.reloadSessions()
    } catch (t: Throwable) {
        // Failures are logged and swallowed, and steps before the throw stay applied; for example,
        // active states may be saved while the later events are never posted.
        Logger2.log(
            "私信-数据库",
            "切换wechat archive ${sessionFromServer.otherUser?.name} " +
                    "${sessionFromServer.sessionId} 失败 :${t.message} "
        )
    }
}
