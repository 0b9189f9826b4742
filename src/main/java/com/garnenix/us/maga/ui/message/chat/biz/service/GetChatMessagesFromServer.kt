/*
 * Fetches up to 100 server messages for a session within an id range, inserts those not already
 * stored, and returns the response. If no local session exists, one is created from the first
 * message and announced by event. Finally, blacklisted ids are removed, the response is formatted
 * and it is saved as lastMessagesRecord.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import unnamed.ChatMessageSessionEvent
import unnamed.ChatSession
import unnamed.EventPoster
import unnamed.Logger
import unnamed.toChatMessage

internal suspend fun ChatMessageViewModel.fetchChatMessagesFromServer(
    startId: Long,
    endId: Long,
    sessionId: Long,
    nextMid: Long,
    chatType: Int,
    member: Member?,
): ChatMessagesResponse? {
    Logger.log(
        "私信-聊天页拉取",
        "call chat : idBegin:$startId  idEnd:$endId  limit:100",
    )
    val res = chatRepository.getMessages(
        sessionId, nextMid, chatType, startId, endId, 100
    )
    val serverMsgs = res?.messages

    Logger.log(
        "私信-聊天页拉取",
        "call chat : idBegin:$startId  idEnd:$endId  limit:100 from server data:${serverMsgs?.size}",
    )
    // Ids and converted rows are collected in parallel, and msgSessionId ends up as the session id
    // of the last server message, which scopes the existence lookup.
    val msgIds = mutableListOf<Long>()
    val msgList = mutableListOf<ChatMessage>()
    var msgSessionId = 0L
    serverMsgs?.forEach { msg ->
        msg.status
        msgIds.add(msg.msgId)
        msgList.add(msg.toChatMessage())
        msgSessionId = msg.sessionId
    }
    if (msgIds.isNotEmpty()) {
        val existingMsgIds =
            chatMessageDao.findExistingMsgIds(msgSessionId, msgIds)?.toHashSet()
        val insertData = msgList.filter {
            // Only messages whose id is absent from the lookup are inserted; if the lookup returns
            // null, the comparison is never false, so nothing is inserted.
            existingMsgIds?.contains(it.msgId) == false
        }
        if (insertData.isNotEmpty()) {
            chatMessageDao.insertMessages(insertData)
        }
        Logger.log(
            "私信-聊天页拉取",
            "call return data size :${serverMsgs?.size} 入库消息数：${insertData.size}",
        )
    }
    // A null response or an empty message list returns here, so no session is created and no
    // filtering or record update happens.
    if (res == null || serverMsgs.isNullOrEmpty()) return res
    val firstMsg = serverMsgs.firstOrNull() ?: return res
    // update session
    val sessionHelper = ChatSessionHelper.getInstance()
    val session = sessionHelper.getSessionById(sessionId)
    // No local session yet: a row is built from the first message, with nextMid as the other
    // member and zero unread, then announced by an event.
    if (session == null) {
        val msg = firstMsg.toChatMessage()
        val sessionId = msg.sessionId
        val firstSessionSendTime = System.currentTimeMillis()
        val currentMid = this.currentMid
        val msgSendTime = msg.sendTime
        val cursor = msg.data?.msgId ?: 0L
        val lastMsg = SessionData(
            msg.sessionId,
            System.currentTimeMillis(),
            chatType,
            0,
            member ?: Member(0),
            msg.data,
            msg.sendTime,
            0,
            "",
            "",
            1,
        )
        val session = ChatSession(
            sId = sessionId,
            localId = firstSessionSendTime,
            type = chatType,
            otherMid = nextMid,
            selfMid = currentMid,
            syncMsgId = cursor,
            lastMsgId = cursor,
            lastMsgUt = msgSendTime,
            unreadCount = 0,
            data = lastMsg,
            activeStatus = 1,
        )
        sessionDao.insertSession(session)
        EventPoster.post(
            ChatMessageSessionEvent(
                session, msg, isOther = true, sessionType = chatType
            )
        )
    }
    // Blacklisted ids are removed only from the returned list; they were already written to the
    // database above.
    res.messages?.let { it.removeAll { accept -> BlackMsgFilter.isBlackMsgId(accept.msgId) } }
    res.formatData()
    lastMessagesRecord = res.toLoadRecord()
    return res
}
