/*
 * Keeps one member's local chat store in step with incoming messages, the user's own sends and the
 * server's session sync, and turns stored messages into lists for the UI. One helper exists per
 * member id: getInstance creates it on demand and keeps it in a map, and its daos open that
 * member's database on first use. An incoming message passes through a mutex-guarded save that
 * stores it once, then creates or advances its session row and posts events; the user's own send
 * stores the message and sets the session's unread count to zero. Session sync pages through the
 * server from the highest stored msg id and recurses until a page comes back empty, then applies
 * active flags, relationships and pins. The list getters copy row-level status columns into each
 * session's data and move pinned sessions to the front.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.api.entity.AiRelationUpgradeSelector
import com.garnenix.us.maga.api.entity.AiRoleRelation
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.archive.service.ChatArchiveChangeRet
import com.garnenix.us.maga.ui.message.chat.biz.cache.ChatSessionMgr
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isArchiveSwitchTip
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseAudioTextContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.parseRelationUpgradeSelector
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.AudioTexMsgContent
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.RelationUpgradeSelectorMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.SubReSayTextMsg
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionFromServer
import com.garnenix.us.maga.ui.message.chat.server.entry.server.SessionResponse
import com.garnenix.us.maga.ui.message.chat.biz.service.makeSessionTop as makeSessionTopAndStore
import unnamed.ChatMessageEvent
import unnamed.ChatMessageSessionEvent
import unnamed.ChatMessageUpdateEvent
import unnamed.ChatSession
import unnamed.Event
import unnamed.JsonUtils
import unnamed.Logger
import unnamed.toSessionModel
import java.util.Calendar
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * currentMid picks the per-member database the daos open, and it is the member whose character
 * relationships updateCharacterRelationship writes.
 */
class ChatSessionHelper(private val currentMid: Long) {
    /**
     * Server client used by session sync, session delete and read-all.
     */
    internal val chatRepository = ChatRepository()

    /**
     * Both daos are lazy, so building a helper in getInstance opens no database until the first
     * query; sessionDao serves session rows and chatMessageDao serves message rows, as the calls
     * below use them.
     */
    internal val sessionDao by lazy { ChatDatabase.getInstances(currentMid).syncStateDao() }
    internal val chatMessageDao by lazy { ChatDatabase.getInstances(currentMid).chatSessionDao() }

    /**
     * Holds the last non-null sync page. If a follow-up page request returns null, the end-of-sync
     * step can still run on that earlier page's active, relationship and pin lists. A top-level
     * sync clears it first.
     */
    private var lastSessionResponse: SessionResponse? = null

    /**
     * Makes calls to saveOtherMessageBlock on this helper run their read-check-write steps one at
     * a time. Without it, two messages for one session could both read the old row, or both insert
     * a new session.
     */
    private val sessionSaveMutex = Mutex()

    companion object {

        // One helper per member id. The shown code only ever adds entries, so switching accounts
        // and back reuses the same helper.
        private val instances = ConcurrentHashMap<Long, ChatSessionHelper>()

        // Every accessor goes through getInstance, so each read follows the member who is signed
        // in at that moment. @JvmName is needed because this getter's default JVM name,
        // getInstance, would clash with the function below.
        val instance: ChatSessionHelper @JvmName("instanceValue") get() = getInstance()

        val INSTANCE: ChatSessionHelper get() = getInstance()

        fun getInstances(): ChatSessionHelper = getInstance()

        // Reads the member id before taking the lock. The check-then-put runs under the class
        // lock, so two threads asking for the same new id share one helper.
        fun getInstance(): ChatSessionHelper {
            val v = AuthManager.getMemberId()
            return synchronized(ChatSessionHelper::class.java) {
                if (instances[v] == null) {
                    instances[v] = ChatSessionHelper(v)
                }
                instances[v]!!
            }
        }


        // Sorts the caller's list in place by msgId and keeps only the last archive-switch tip. It
        // then emits each message's data, putting a day marker (sendTime in milliseconds, as a
        // Long) in front whenever the calendar day changes. Year and day start at today, so
        // today's messages get no marker. Example: yesterday 23:00, today 01:00 and today 02:00
        // give [marker, msg, marker, msg, msg]. Rows with null data are skipped and do not move
        // the current day.
        fun convertToPhoneUIMsgList(thisList: MutableList<ChatMessage>): List<Any> {
            val newList = mutableListOf<Any>()
            val instance = Calendar.getInstance()
            instance.timeInMillis = System.currentTimeMillis()
            var year = instance[Calendar.YEAR]
            var day = instance[Calendar.DAY_OF_YEAR]
            if (thisList.size > 1) {
                thisList.sortWith(compareBy { it.msgId })
            }

            // Any error while pruning the tips is swallowed, and the list is used as it stands.
            try {
                val archiveTips = thisList.findLast {
                    MessageTypes.checker.isType200(it.data?.mType ?: 0) &&
                            it.data?.isArchiveSwitchTip() == true
                }

                // The removal compares identity (!==), so the exact tip found by findLast survives
                // even if other tips are equal to it.
                archiveTips?.also { tip ->
                    // 只保留最后一条归档切换提示
                    thisList.removeAll { c ->
                        c !== tip && MessageTypes.checker.isType200(c.data?.mType ?: 0) &&
                                c.data?.isArchiveSwitchTip() == true
                    }
                }
            } catch (e: Throwable) {
            }

            for (c in thisList) {
                c.data?.also { msg ->
                    msg.status = c.status
                    // sendTime is in seconds, and ×1000 gives milliseconds for Calendar and for
                    // the marker value; 90 s becomes 90000.
                    instance.timeInMillis = c.sendTime * 1000
                    val thisYear = instance[Calendar.YEAR]
                    val thisDay = instance[Calendar.DAY_OF_YEAR]
                    // Year and day-of-year must both match, so the same day-of-year in two
                    // different years still gets a marker.
                    if (thisYear != year || thisDay != day) {
                        newList.add(c.sendTime * 1000)
                        year = thisYear
                        day = thisDay
                    }
                    newList.add(msg)
                }
            }

            return newList
        }

        /** Little-phone and group sessions: day markers (see convertToPhoneUIMsgList). */
        fun formatGroupMessages(thisList: MutableList<ChatMessage>) = convertToPhoneUIMsgList(thisList)

        /** One-to-one sessions: a time marker after each 5-minute gap (see convertToUIMsgList). */
        fun formatSingleMessages(thisList: MutableList<ChatMessage>) = convertToUIMsgList(thisList)

        // Sorts in place and prunes archive tips like convertToPhoneUIMsgList, then inserts a time
        // marker before the first message and before any message more than 300 seconds after the
        // one emitted before it. Example: sendTimes 100, 350, 700 give [marker, 100, 350, marker,
        // 700], because the gap of 250 gets no marker and the gap of 350 does.
        fun convertToUIMsgList(thisList: MutableList<ChatMessage>): MutableList<Any> {
            val newList = mutableListOf<Any>()
            if (thisList.size > 1) {
                thisList.sortWith(compareBy { it.msgId })
            }
            try {
                val archiveTips = thisList.findLast {
                    MessageTypes.checker.isType200(it.data?.mType ?: 0) &&
                            it.data?.isArchiveSwitchTip() == true
                }

                if (archiveTips != null) {
                    // 只保留最后一条归档切换提示
                    thisList.removeAll { c ->
                        c !== archiveTips && MessageTypes.checker.isType200(c.data?.mType ?: 0) &&
                                c.data?.isArchiveSwitchTip() == true
                    }
                }
            } catch (e: Throwable) {
            }

            // Long.MAX_VALUE means "no previous message". sendTime minus it is negative, so the
            // explicit equality check is what forces the first marker.
            var time = Long.MAX_VALUE
            for (c in thisList) {
                c.data?.also { msg ->
                    msg.status = c.status
                    // The gap is in seconds and the test is strict, so a gap of exactly 300
                    // seconds gets no marker.
                    if ((c.sendTime - time) > 5 * 60 || time == Long.MAX_VALUE) {
                        newList.add(c.sendTime * 1000)
                    }

                    newList.add(msg)
                    time = c.sendTime
                }
            }

            return newList
        }


    }

    /**
     * Handles a message from the other party. The message is inserted and a ChatMessageEvent
     * posted only if its (sessionId, msgId) is not stored yet. Then a missing session is created
     * with unread 1, and an existing one advances only when the msgId is newer than its lastMsgId.
     * Example: lastMsgId 50 with unread 2 and message 51 gives unread 3; a redelivered 51 then
     * changes nothing.
     */
    suspend fun saveOtherMessageBlock(chatMessage: ChatMessage, sessionType: Int, storeExt: String? = null) {
        sessionSaveMutex.withLock {
        Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} 来了一条新消息： msgid:${chatMessage.msgId}  消息内容 :${chatMessage.data?.content}")
        if (chatMessageDao.findMessage(chatMessage.sessionId, chatMessage.msgId) == null) {
            //保存私信
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} chat表库中没有，进行入库操作 msgid:${chatMessage.msgId}  消息内容 :${chatMessage.data?.content}")
            chatMessageDao.insert(chatMessage)
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} chat表库中没有这条数据: 发送通知页面更新  msgid:${chatMessage.msgId}")

            // Runs after the insert and before the event, so the event carries the data as it is
            // after parsing.
            if (MessageTypes.checker.isType62(chatMessage.data?.mType ?: 0)) {
                //解析电话转化的数据
                chatMessage.data?.parseAudioTextContent()
            }



            //发送原生页面消息更新事件
            Event.post(ChatMessageEvent(chatMessage, true, sessionType))
        } else {
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} chat表库中有这条数据: 不操作   msgid:${chatMessage.msgId}")
        }

        // This lookup also copies the row's status columns into the session's data before the
        // fields below are changed.
        val session = getSessionById(chatMessage.sessionId)
        // The new session's created time is the current time in milliseconds, otherMid comes from
        // the sender and selfMid from the message's toMid. Both the row and its data start at
        // unread 1.
        if (session == null) {
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} session表中查不到数据，插入一条session")
            // 本地没有会话，新建一条
            val session = ChatSession(
                sId = chatMessage.sessionId,
                System.currentTimeMillis(),
                type = sessionType,
                otherMid = chatMessage.data?.sendUser?.id ?: 0,
                selfMid = chatMessage.toMid,
                lastMsgUt = chatMessage.sendTime,
                lastMsgId = chatMessage.msgId,
                unreadCount = 1,
                data = SessionData(
                    sessionId = chatMessage.sessionId,
                    status = 0,
                    sessionType = sessionType,
                    otherUser = chatMessage.data?.sendUser ?: Member(),
                    lastMsg = chatMessage.data,
                    lastMsgUt = chatMessage.sendTime,
                    unreadCount = 1,
                    storeExt = storeExt
                ),
                activeStatus = 0
            )

            // The row is written before the event and the unread reload, so listeners and the
            // counter see the new session.
            sessionDao.insertSession(session)
            Event.post(ChatMessageSessionEvent(session, chatMessage, true, sessionType))
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} 发送通知session页面进行更新操作")
            ChatSessionMgr.reloadSessionUnreadCount()
        } else {
            Logger.d("私信-长链接消息", "sid:${chatMessage.sessionId} session表中有数据，看看需不需要进行更新操作 msgid:${chatMessage.msgId}   session中最新 msgid:${session.lastMsgId}")
            //判断拉取下来的消息是不是大于缓存数据中的值
            if (chatMessage.msgId > session.lastMsgId) {
                session.lastMsgId = chatMessage.msgId
                session.lastMsgUt = chatMessage.sendTime
                session.unreadCount += 1
                // Keeps data's unread count equal to the row column after the increment.
                session.data?.unreadCount = session.unreadCount
                session.selfMid = chatMessage.toMid
                session.data?.also {
                    it.lastMsg = chatMessage.data
                    it.lastMsgUt = chatMessage.sendTime

                    // otherUser is replaced only when the message carries a sender, otherwise the
                    // previous user stays.
                    if (chatMessage.data?.sendUser != null) {
                        it.otherUser = chatMessage.data?.sendUser
                    }
                }
                sessionDao.updateSession(session)

                Logger.d("私信-数据库", "sid:${chatMessage.sessionId} session表中进行更新数据，未读数：${session.unreadCount} ${session.data?.unreadCount}  ")

                Event.post(ChatMessageSessionEvent(session, chatMessage, true, sessionType))
                Logger.d("私信-数据库", "sid:${chatMessage.sessionId} 发送通知session页面进行更新操作")
                ChatSessionMgr.reloadSessionUnreadCount()
            } else {
                Logger.d("私信-数据库", "sid:${chatMessage.sessionId} session 表中的消息id比新来的消息大，不进行操作")
            }
        }
        }

    }

    /**
     * Saves the user's own outgoing message on IO, inserting it without a duplicate check and
     * outside sessionSaveMutex. The session is created or updated with unread 0, lastMsgId is
     * taken from data.msgId (0 when data is null) and the time from sendTime. A new row takes
     * otherMid from the receiver, selfMid from MagaUsage, activeStatus 1 and the given ext values.
     * The event is posted with false, whereas incoming saves pass true.
     */
    suspend fun saveSelfMessageAndSession(chatMessage: ChatMessage, sessionType: Int,
                                          sessionExt: String?, storeExt: String?) {
        withContext(Dispatchers.IO) {
            chatMessageDao.insert(chatMessage)

            var session = sessionDao.getSession(chatMessage.sessionId)
            if (session == null) {
                Logger.d("私信-请求", "saveSelfMessageAndSession session is null 写入session")
                // 本地没有会话，新建一条
                session = ChatSession(
                    sId = chatMessage.sessionId,
                    System.currentTimeMillis(),
                    type = sessionType,
                    otherMid = chatMessage.data?.receiveUser?.id ?: 0,
                    selfMid = MagaUsage.getMemberId(),
                    lastMsgUt = chatMessage.sendTime,
                    lastMsgId = chatMessage.data?.msgId ?: 0,
                    unreadCount = 0,
                    data = SessionData(
                        sessionId = chatMessage.sessionId,
                        System.currentTimeMillis(),
                        sessionType = sessionType,
                        status = 0,
                        otherUser = chatMessage.data?.receiveUser ?: Member(),
                        lastMsg = chatMessage.data,
                        lastMsgUt = chatMessage.sendTime,
                        ext = sessionExt ?: "",
                        storeExt = storeExt,
                        activeStatus = 1
                    ),
                    activeStatus = 1
                )
                sessionDao.insertSession(session)
            } else {
                // When an existing row has null data, none of its fields change here;
                // updateSession still writes the row as loaded.
                if (session.data != null) {
                    Logger.d("私信-请求", "saveSelfMessageAndSession session 不为空，更新session")
                    session.lastMsgUt = chatMessage.sendTime
                    session.lastMsgId = chatMessage.data?.msgId ?: 0
                    session.unreadCount = 0
                    session.data?.also {
                        it.unreadCount = 0
                        it.lastMsg = chatMessage.data
                        it.lastMsgUt = chatMessage.sendTime
                        // A null storeExt keeps the stored value.
                        if (storeExt != null) {
                            it.storeExt = storeExt
                        }
                    }
                }
                sessionDao.updateSession(session)
            }
            Logger.d("私信-请求", "saveSelfMessageAndSession session 更新session 到本地")
            Event.post(ChatMessageSessionEvent(session, chatMessage, false, sessionType))
            ChatSessionMgr.reloadSessionUnreadCount()
        }
    }

    /**
     * Not suspending: it runs on the caller's thread, and the callers shown here call it from IO.
     * A new sid is inserted as is. For an existing row, the local unread count wins when both
     * lastMsgIds are positive and the local one is at least the server's. Example: local 120 with
     * unread 0 against server 118 with unread 3 stores unread 0. A server otherMainId of 0 keeps
     * the local value, and insertSession then stores the result.
     */
    fun saveSessionFromServer(session: ChatSession) {
        val dbSession = sessionDao.getSession(session.sId)

        if (dbSession == null) {
            sessionDao.insertSession(session)
        } else {
            // A lastMsgId of 0 on either side skips this, so the server's count is used.
            if (session.lastMsgId > 0L
                && dbSession.lastMsgId > 0L
                && dbSession.lastMsgId >= session.lastMsgId) {
                session.unreadCount = dbSession.unreadCount
                session.data?.unreadCount = dbSession.unreadCount
                Logger.d("私信-请求", "saveSessionFromServer 拉session的时候，发现本地session中的要比线上的大，所以用本地的count:" + dbSession.unreadCount)
            }

            if (session.otherMainId == 0L && dbSession.otherMainId > 0L) {
                session.otherMainId = dbSession.otherMainId
            }
            sessionDao.insertSession(session)
        }
    }

    /**
     * Only inserts; a session already stored is left untouched.
     */
    suspend fun saveSessionFromServerIfNotExit(session: ChatSession) {
        withContext(Dispatchers.IO) {
            val dbSession = sessionDao.getSession(session.sId)
            if (dbSession == null) {
                sessionDao.insertSession(session)
            }
        }
    }

    /**
     * A null input does nothing; otherwise the server session is converted and stored through
     * saveSessionFromServer on IO.
     */
    suspend fun saveSessionFromSwitchArchive(sessionFromServer: SessionFromServer?) {
        if (sessionFromServer == null) return

        withContext(Dispatchers.IO) {
            sessionFromServer.let {
                saveSessionFromServer(it.toSessionModel())
            }
        }
    }

    /**
     * Stores the switched-to session, then marks the listed sessions active (1) and inactive (0)
     * in that order, so a sid in both lists ends at 0. When sessionFromServer is null it returns
     * before applying either list.
     */
    suspend fun saveSessionFromSwitchWeChatArchive(archive: ChatArchiveChangeRet?) {
        val sessionFromServer: SessionFromServer? = archive?.sessionFromServer
        val thisActiveSessionList = archive?.activeSessionList
        val unactiveSessionList = archive?.unactiveSessionList
        if (sessionFromServer == null) return

        withContext(Dispatchers.IO) {
            sessionFromServer.let {
                saveSessionFromServer(it.toSessionModel())
            }
            thisActiveSessionList?.also { sessionDao.updateActiveSessions(1, it) }
            unactiveSessionList?.also { sessionDao.updateActiveSessions(0, it) }
        }
    }

    /**
     * Resumes sync from the highest stored sync msg id for the current member, 0 when none. The
     * unread count reloads only after the paging finishes; any Throwable is logged and swallowed.
     */
    suspend fun syncSessions() {
        withContext(Dispatchers.IO) {
            try {
                val maxMsgId = sessionDao.getMaxSyncMsgId(MagaUsage.getMemberId()) ?: 0L
                Logger.d("私信-数据库", "同步从数据库中查询session起始begin ：[" + maxMsgId + "]")
                getSessionsFromServer(maxMsgId)
                ChatSessionMgr.reloadSessionUnreadCount()
            } catch (th: Throwable) {
                Logger.d("私信-数据库", "syncSessions crash ：" + th.message)
            }

        }
    }

    /**
     * Calls updateRelationship for currentMid for each pair with both ids positive, and sums the
     * returned counts for the log. Example: three pairs, one with charMid 0, give two calls.
     */
    private fun updateCharacterRelationship(sessionResponse: SessionResponse?) {
        if (sessionResponse?.characterRelationship.isNullOrEmpty()) return

        sessionResponse?.characterRelationship?.also { relationships ->
            val beginTime = System.currentTimeMillis()
            var updateCount = 0
            relationships.forEach { r ->
                if (r.charMid > 0 && r.mainCharMid > 0) {
                    updateCount +=
                        sessionDao.updateRelationship(currentMid, r.charMid, r.mainCharMid)
                }
            }

            Logger.d("私信-数据库", "同步session完成，更新character_relationship 个数：[" + updateCount + "/" + relationships.size + "] 耗时：" + (System.currentTimeMillis() - beginTime))
        }
    }




    /**
     * Finds the row by msgId (0 when the data is null), sets its content and writes it back
     * through insert. Returns the edited row, or null when nothing was found.
     */
    suspend fun updateOtherMessageContent(chatMessageData: ChatMessageData?,
                                          newContent: String): ChatMessage? {
        return withContext(Dispatchers.IO){
            val message = chatMessageDao.findById(chatMessageData?.msgId ?: 0)
            message?.also {
                message.data?.content = newContent
                chatMessageDao.insert(it)
            }
            message
        }
    }

    /**
     * Same as updateOtherMessageContent, but looks the row up by session and msg id.
     */
    suspend fun updateOtherMessageContentByMsgId(sessionId: Long, msgId: Long,
                                          newContent: String): ChatMessage? {
        return withContext(Dispatchers.IO){
            val message = chatMessageDao.findMessage(sessionId, msgId)
            message?.also {
                message.data?.content = newContent
                chatMessageDao.insert(it)
            }
            message
        }
    }

    /**
     * Fire-and-forget on getScope. It parses the selector from the stored message and acts only
     * when the message has a relationShipUpSelector and the parsed selector is valid. It then sets
     * finalRelation, serializes relationShipUpSelector into content, stores the row and posts an
     * update event.
     */
    fun updateOtherMessageSelectRelation(sessionId: Long, msgId: Long,
                                               finalRelation: AiRoleRelation)  {
        getScope().launch {
            val message = chatMessageDao.findMessage(sessionId, msgId)
            val selector: AiRelationUpgradeSelector? = message?.data?.let { msgData ->
                msgData.parseRelationUpgradeSelector()
            }
            val relationUpgradeSelectorMsg: RelationUpgradeSelectorMsg? = message?.data?.relationShipUpSelector

            if (relationUpgradeSelectorMsg != null && selector != null && selector.isValid()) {
                selector.finalRelation = finalRelation
                message?.also {
                    message.data?.content = JsonUtils.toJSONString(message.data?.relationShipUpSelector)

                    chatMessageDao.insert(it)
                    //原生消息页面更新
                    Event.post(ChatMessageUpdateEvent(message))
                }

            }
        }

    }

    /**
     * Fire-and-forget on getScope, and acts only when the passed data has audioTextContent and the
     * row exists. The current re-say's audioTextContentReSay, when present, is serialized into
     * that re-say's content. The stored row's content becomes the passed audioTextContent as JSON.
     */
    fun updateOtherMessageStatLike(chatMessageData: ChatMessageData) {
        getScope().launch {
            val message = chatMessageDao.findMessage(chatMessageData.sessionId,
                chatMessageData.msgId)
            if (chatMessageData.audioTextContent != null && message != null) {
                val thisAudioTexMsgContent: AudioTexMsgContent? = chatMessageData.parseAudioTextContent()
                val curSubReSayMsg: SubReSayTextMsg? = thisAudioTexMsgContent?.reSayHistory?.curSubReSayMsg
                if (curSubReSayMsg?.audioTextContentReSay != null) {
                    curSubReSayMsg.content = JsonUtils.toJSONString(curSubReSayMsg.audioTextContentReSay)
                }
                message.data?.content = JsonUtils.toJSONString(chatMessageData.audioTextContent)

                chatMessageDao.insert(message)
            }
        }
    }

    /**
     * When the passed data has audioTextContent, it is written as the stored row's content.
     * Otherwise the content is parsed from the passed data, the current re-say's
     * audioTextContentReSay is cleared and the result written. Returns the stored row, or null, in
     * which case nothing is written.
     */
    suspend fun updateOtherReSayMessageSelectIndex(chatMessageData: ChatMessageData): ChatMessage? {
        return withContext(Dispatchers.IO){
            val message = chatMessageDao.findMessage(chatMessageData.sessionId,
                chatMessageData.msgId)
            chatMessageData.audioTextContent?.also { thisContent ->
                message?.run {
                    data?.content = JsonUtils.toJSONString(thisContent)
                    chatMessageDao.insert(message)
                }

            } ?: chatMessageData.run {
                message?.run {
                    val thisAudioTexMsgContent = chatMessageData.parseAudioTextContent()
                    thisAudioTexMsgContent?.reSayHistory?.curSubReSayMsg?.audioTextContentReSay = null
                    data?.content = JsonUtils.toJSONString(thisAudioTexMsgContent)
                    chatMessageDao.insert(message)
                }
            }
            message
        }
    }

    /**
     * Clears the session's messages but keeps its session row, then reloads unread counts.
     */
    suspend fun clearSessionMsg(sessionId: Long) {
        withContext(Dispatchers.IO) {
            chatMessageDao.clearSession(sessionId)
            ChatSessionMgr.reloadSessionUnreadCount()
        }
    }

    /**
     * Does nothing, and skips the server, when no local session exists. Otherwise it deletes the
     * local row and its messages, then sends the server the session type and last message id (0
     * when missing), and reloads unread counts.
     */
    suspend fun deleteSession(sessionId: Long) {
        withContext(Dispatchers.IO) {
            val session = getSessionById(sessionId) ?: return@withContext
            sessionDao.deleteSession(session)
            chatMessageDao.clearSession(sessionId)
            chatRepository.deleteSession(
                sessionId,
                session.type,
                session.data?.lastMsg?.msgId ?: 0
            )
            ChatSessionMgr.reloadSessionUnreadCount()
        }
    }


    /**
     * Runs on the caller's thread.
     */
    fun getChatMessage(sessionId: Long): ChatMessage? {
        return chatMessageDao.findLastMessage(sessionId)
    }

    /**
     * Loads up to 1000 little-phone sessions from offset and copies the row's status columns into
     * each data. It sorts by lastMsgUt, newest first, then moves pinned sessions (topFlag > 0) to
     * the front, also newest first. Example: A at 500, pinned B at 300 and C at 400 give B, A, C.
     */
    suspend fun getLittlePhoneSessionList(mid: Long, offset: Int): List<ChatSession>? {
        return withContext(Dispatchers.IO) {
            val result = sessionDao.listLittlePhoneSessions(mid, 1000, offset)?.toMutableList()
            result?.also { sessions ->
                sessions.forEach { chatSession ->
                    chatSession.also {cs->
                        cs.data?.also { sessionData ->
                            //补充服务端状态到本地
                            sessionData.activeStatus = chatSession.activeStatus
                            sessionData.topStatus = chatSession.topStatus
                            sessionData.isTop = chatSession.topFlag
                            sessionData.mainOtherId = chatSession.otherMainId
                        }
                    }

                }

                if (sessions.size > 1) {
                    sessions.sortWith(compareByDescending { it.lastMsgUt })
                }

                val topSessions =
                    sessions.filter { session -> session.topFlag > 0 }
                        .sortedWith(compareByDescending { it.lastMsgUt })


                // removeAll and addAll(0, …) keep the order of the unpinned sessions after the
                // pinned block.
                if (topSessions.isNotEmpty()) {
                    // 置顶会话移到列表最前
                    sessions.removeAll { session -> session.topFlag > 0 }
                    sessions.addAll(0, topSessions)
                }
            }
            result
        }
    }

    /**
     * Sessions under the main role for the current member, as the dao returns them, with no column
     * copy or sorting.
     */
    suspend fun getLittlePhoneUnderMainRoleSessions(): List<ChatSession> {
        return withContext(Dispatchers.IO) {
            return@withContext sessionDao.listLittlePhoneUnderMain(MagaUsage.getMemberId())
        }
    }

    /**
     * Same steps as getLittlePhoneSessionList, applied to normal sessions.
     */
    suspend fun getNormalSessionList(mid: Long, offset: Int): List<ChatSession>? {
        return withContext(Dispatchers.IO) {
            val result = sessionDao.listNormalSessions(mid, 1000, offset)?.toMutableList()
            result?.also { sessions ->
                sessions.forEach { chatSession ->
                    chatSession.data?.also { sessionData ->
                        //补充服务端状态到本地
                        sessionData.activeStatus = chatSession.activeStatus
                        sessionData.topStatus = chatSession.topStatus
                        sessionData.isTop = chatSession.topFlag
                        sessionData.mainOtherId = chatSession.otherMainId
                    }
                }

                if (sessions.size > 1) {
                    sessions.sortWith(compareByDescending { it.lastMsgUt })
                }

                val topSessions =
                    sessions.filter { session -> session.topFlag > 0 }
                        .sortedWith(compareByDescending { it.lastMsgUt })


                if (topSessions.isNotEmpty()) {
                    // 置顶会话移到列表最前
                    sessions.removeAll { session -> session.topFlag > 0 }
                    sessions.addAll(0, topSessions)
                }
            }
            result
        }
    }

    /**
     * Copies the row's active, top and main-other columns into data, so callers that only read
     * data see them.
     */
    suspend fun getSessionById(sessionId: Long): ChatSession? {
        return withContext(Dispatchers.IO) {
            val chatSession = sessionDao.getSession(sessionId)
            chatSession?.also { cs ->
                cs.data?.also { sessionData ->
                    sessionData.activeStatus = cs.activeStatus
                    sessionData.topStatus = cs.topStatus
                    sessionData.isTop = cs.topFlag
                    sessionData.mainOtherId = cs.otherMainId
                }
            }
            chatSession
        }
    }

    /**
     * Unlike getSessionById, this leaves data's status fields as stored.
     */
    suspend fun getSessionByMid(selfId: Long, otherId: Long,
                                sessionType: Int):ChatSession? {
        return withContext(Dispatchers.IO) {
            return@withContext sessionDao.getSessionByMid(selfId, otherId, sessionType)
        }
    }


    /**
     * 0 when the dao returns null.
     */
    suspend fun getSessionUnreadCount(sessionId: Long): Int {
        return withContext(Dispatchers.IO) {
            sessionDao.getUnreadCount(sessionId) ?: 0
        }
    }

    /**
     * Requests up to 1000 sessions after beginMsgId. Each session that has a message is saved, and
     * the highest msgId among them becomes the next begin for a recursive call. An empty or null
     * page ends the sync by applying active flags, lock counts, relationships and pins. Example: 0
     * gives a page with max 900, then 900 gives an empty page, which ends it. If the request for
     * 900 returns null, the lists from the page fetched at 0 are used instead.
     */
    private suspend fun getSessionsFromServer(beginMsgId: Long, fromFunCycle: Boolean = false) {
        Logger.d("私信-请求", "同步session起始begin ：[" + beginMsgId + "]")
        if (!fromFunCycle) {
            lastSessionResponse = null
        }
        var sessionResponse: SessionResponse? = chatRepository.getSessions(beginMsgId, 1000)
        if (sessionResponse != null) {
            lastSessionResponse = sessionResponse
        }
        // A null or empty page is the end of paging.
        if (sessionResponse?.sessions.isNullOrEmpty()) {
            if (sessionResponse == null) {
                // Returns with nothing applied when no request in this sync got a response.
                sessionResponse = lastSessionResponse ?: return
            }

            if (!sessionResponse?.activeSessionList.isNullOrEmpty()) {
                sessionResponse?.activeSessionList?.also { activeSessionList ->
                    val beginTime = System.currentTimeMillis()
                    val updateActiveCount = sessionDao.updateActiveSessions(1, activeSessionList)
                    val lockCount = sessionDao.updateLockCount(activeSessionList)
                    Logger.d("私信-请求", "同步session完成，更新active 个数 ：[" + updateActiveCount + "] 更新 lock个数：[" + lockCount + "] 耗时：" + (System.currentTimeMillis() - beginTime))
                }
            }

            updateCharacterRelationship(sessionResponse)

            // Pins are rebuilt from scratch: every top flag is cleared, then each listed session
            // is set to 1 or 0 with its pin time. A session missing from the list ends unpinned.
            val beginTime = System.currentTimeMillis()

            //重置置顶信息
            sessionDao.clearTopFlags()

            sessionResponse?.sessionPinnedTopList?.also { sessionPinnedTopStatusList ->
                sessionPinnedTopStatusList.forEach { topStatus ->
                    sessionDao.setTopped(topStatus.sessionId,
                        if (topStatus.isTopFlag) 1 else 0,
                        topStatus.toppedStatusTime)
                }
            }

            val size = sessionResponse?.sessionPinnedTopList?.size
            Logger.d("私信-请求", "同步session完成，更新置顶 个数 ：[" + size + "] 耗时：" + (System.currentTimeMillis() - beginTime))

            return
        }

        // Sessions without a message are neither saved nor counted.
        val maxMsgId = sessionResponse?.sessions?.let { sessions ->
            var msgId = 0L
            sessions.forEach { sessionFromServer ->

                sessionFromServer.message?.also {msg->
                    saveSessionFromServer(sessionFromServer.toSessionModel())
                    if (msg.msgId > msgId) {
                        msgId = msg.msgId
                    }
                }

            }
            msgId
         }

        updateCharacterRelationship(sessionResponse)

        // Stops when no saved session had a positive msg id. A page of message-less sessions
        // therefore ends paging without the end step.
        if (maxMsgId == null || maxMsgId <= 0) {
            return
        }

        // Each page adds one level of recursion.
        getSessionsFromServer(maxMsgId, true)
    }

    /**
     * Unread little-phone count for the current member.
     */
    suspend fun getUnreadLittlePhoneMessageCount(): Int {
        return withContext(Dispatchers.IO) {
            sessionDao.getUnreadLittlePhoneCount(MagaUsage.getMemberId())
        }
    }

    /**
     * Unread normal count for the current member.
     */
    suspend fun getUnreadNormalMessageCount(): Int {
        return withContext(Dispatchers.IO) {
            sessionDao.getUnreadNormalCount(MagaUsage.getMemberId())
        }
    }

    /**
     * Only sets isTop to 1 on the given object and returns it; there is no database or server call
     * here.
     */
    suspend fun makeSessionTop(sessionData: SessionData): SessionData {
        return withContext(Dispatchers.IO) {
            sessionData.isTop = 1
            sessionData
        }
    }

    /**
     * Pins the session on the server, or unpins a pinned one, and stores the top flags the server
     * returns (MakeSessionTop.kt): the stored session data, or null on failure.
     */
    suspend fun togglePinTop(sessionData: SessionData): SessionData? = makeSessionTopAndStore(sessionData)

    /**
     * Asks the server first. Only when it succeeds are the local read messages cleared, the count
     * logged and the unread count refreshed. Returns the server result.
     */
    suspend fun readAllMsg(): Boolean {
        return withContext(Dispatchers.IO) {
            val success = chatRepository.readAllMsg(MagaUsage.getMemberId())
            if (success) {
                val clearReadMessages = sessionDao.clearReadMessages(
                    MagaUsage.getMemberId()
                )
                Logger.d("私信-数据库", "一键已读，清理$clearReadMessages 条")

                ChatSessionMgr.refreshUnreadCount()
            }
            success
        }
    }

    /**
     * 删除会话中该消息（包含）之后的所有消息
     */
    suspend fun deleteMessagesAfter(sessionId: Long, msgId: Long): Int {
        // Runs on the caller's dispatcher; the dao's count is logged and returned unchanged.
        val k = chatMessageDao.deleteFrom(sessionId, msgId)
        Logger.d("私信-长链接消息", "删除 session:" + sessionId + " 中 msg:" + msgId + " (包含) 之后的" + k + "条消息")
        return k
    }

    /**
     * 删除一条消息
     */
    suspend fun deleteMessage(msgid: Long): ChatMessage? {
        // Looks the row up by id, deletes by the found row's msgId, and returns the row only when
        // the delete count is positive. Otherwise it returns null, logged as not found.
        val find = chatMessageDao.findById(msgid)
        Logger.d("私信-长链接消息", "sid:${find?.data?.sessionId} 要删除一条消息： msgid:${find?.data?.msgId}  消息内容 :${find?.data?.content}")
        find?.also { message ->
            if (chatMessageDao.deleteMessage(message.msgId) > 0) {
                return message
            }
        }
        Logger.d("私信-长链接消息", "要删除一条消息： 没有查到")
        return null
    }

    /**
     * Fire-and-forget: callers get no result or error, and the mutex in saveOtherMessageBlock
     * still keeps the saves from overlapping.
     */
    fun saveOtherMessage(chatMessage: ChatMessage, sessionType: Int, storeExt: String? = null) {
        getScope().launch {
            saveOtherMessageBlock(chatMessage, sessionType, storeExt)
        }
    }

    /**
     * Same as saveOtherMessage with storeExt left null.
     */
    fun saveMessage(chatMessage: ChatMessage, sessionType: Int) = saveOtherMessage(chatMessage, sessionType)
}
