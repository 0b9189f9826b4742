/*
 * Marks one chat session as read. It reports the read position to the server, moves the session's
 * last-message fields forward from the local message table and zeroes its unread counts. It then
 * saves the session, refreshes the message cache, posts update and read events, and reloads the
 * overall unread count.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import unnamed.EventBus
import unnamed.Logger
import unnamed.ReadSessionEvent
import unnamed.SessionUpdateEvent

/**
 * 读取某一会话
 */
suspend fun readAllMessageRequest(model:ChatMessageViewModel, sessionId: Long) {
    val session = ChatSessionHelper.getInstance().getSessionById(sessionId)
    val lastMsg = model.chatMessageDaoOf.findLastMessage(sessionId)
    Logger.d("私信-请求",
        "read session id: ${session?.sId}  chat表中最大消息id:${lastMsg?.msgId}  session中存储:id:${session?.data?.lastMsg?.msgId}   消息内容:${session?.data?.lastMsg?.content}")
    // A missing session or missing session data ends the call before any server report or database
    // write.
    var sess = session ?: return
    val data = sess.data ?: return
    // Prefers the newest local message, then the session's stored last message; gives 0 when
    // neither exists, which skips the server report.
    var msgId = lastMsg?.msgId ?: sess.data!!.lastMsg?.msgId ?: 0L
    //有有效的消息id时才向服务端上报已读
    if(msgId > 0){
        val tb = model.chatRepository.readSession(sessionId, data.sessionType,sess.selfMid,msgId)
        Logger.d("私信-请求","read session id: ${sess.sId} read session request ret :${tb}")
    }
    // Only moves the session's last message forward, never back to an older id.
    if(lastMsg != null && lastMsg.msgId > sess.lastMsgId){
        sess.lastMsgId = lastMsg.msgId
        sess.lastMsgUt = lastMsg.sendTime
        sess.data?.lastMsg = lastMsg.data
        sess.data?.lastMsgUt = lastMsg.sendTime
        Logger.d("私信-请求","read session id: ${sess.sId} 最新的消息比老消息新了")
    }
    sess.unreadCount = 0
    sess.data?.unreadCount = 0
    model.sessionDaoOf.update(sess)
    EventBus.post(SessionUpdateEvent(sess))
    Logger.d("私信-请求","read session id: ${sess.sId} read session update to db")
    model.chatMessageDaoOf.updateCache(sessionId)
    Logger.d("私信-请求","read session id: ${sess.sId} update to cache")
    EventBus.post(ReadSessionEvent(sess))
    Logger.d("私信-请求","read session id: ${sess.sId} send event 通知界面去更新")
    ChatSessionMgr.reloadSessionUnreadCount()
}
