/*
 * Fetches chat history pages from the server, stores new messages in the local database for
 * currentMid, and tracks one cursor for each direction so that later pages can be requested. Most
 * entry points run on the IO dispatcher and call the repository. They then pass the response
 * through storeHistory, which records group and WeChat info, inserts messages whose ids the DAO
 * does not already hold, and formats the response. Afterwards they move forwardRecord and/or
 * backwardRecord to the edges of the formatted list. loadBackwardMsg and loadForwardMsg build
 * their requests from those cursors, so a first-screen call must set them first. Whisper lookups
 * go through the settings repository instead.
 */
package com.garnenix.us.maga.ui.message.chat.history.record.service

import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InnerVoiceShowDataInMsgRet
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionGroupExtData
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.db.table.ChatMessage
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatHistoryWeChatInfo
import com.garnenix.us.maga.ui.message.chat.server.entry.server.ChatMessagesResponse
import com.garnenix.us.maga.ui.message.chat.setting.service.ChatSettingRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ChatMessageMapper
import unnamed.InnerVoiceCache
import unnamed.Logger
import unnamed.SessionDao

class ChatHistoryViewModel(
    private val currentMid: Long,
) {
    private val chatRepository = ChatRepository()
    private val settingRepository = ChatSettingRepository()

    /**
     * The database for currentMid is opened only when storeHistory first needs it.
     */
    private val chatMessageDao: SessionDao by lazy { // resolved on first use
        ChatDatabase.getDatabase(currentMid).sessionDao
    }

    /**
     * updateBackward sets this cursor from the first entry of a formatted list, and updateForward
     * sets forwardRecord from the last entry.
     */
    var backwardRecord: HistoryRecord = HistoryRecord()
    var forwardRecord: HistoryRecord = HistoryRecord()

    /**
     * These are replaced only when a response carries a non-null value, so a null response keeps
     * the earlier info.
     */
    var groupInfo: SessionGroupExtData? = null
    var weChatInfo: ChatHistoryWeChatInfo? = null

    private fun storeHistory(mr: ChatMessagesResponse?) {
        mr?.groupInfo?.let {
            groupInfo = it
        }
        mr?.weChatInfo?.let {
            weChatInfo = it
        }

        val serverMessages = mr?.messages ?: emptyList()
        val insertMsgId = ArrayList<Long>(serverMessages.size) // 对应请求返回的列表
        // 对应服务器返回的列表
        val latestMessages = ArrayList<ChatMessage>(serverMessages.size)

        // Ends as the last message's sessionId, and the duplicate lookup below checks only that
        // one session.
        var sessionId = 0L
        serverMessages.forEach { msg ->
            insertMsgId.add(msg.msgId)
            latestMessages.add(ChatMessageMapper.fromServer(msg))
            sessionId = msg.sessionId
        }

        // An empty page skips the database completely.
        if (insertMsgId.isNotEmpty()) {
            val ids = chatMessageDao.findExistingMsgIds(sessionId, insertMsgId)

            // If the DAO returns null, needInsert stays empty and nothing is written. Example:
            // server ids 5, 6 and 7 with 6 already stored inserts only 5 and 7.
            val existingIds = ids?.toHashSet()
            val needInsert = ArrayList<ChatMessage>()
            // 从库中检查重复，再入库
            latestMessages.forEach { msg->
                if (existingIds != null && !existingIds.contains(msg.msgId)) {
                    needInsert.add(msg)
                }
            }

            if (needInsert.isNotEmpty()) {
                chatMessageDao.insertAll(needInsert)
            }
            Logger.info("私信-聊天页拉取", "call return data size :${serverMessages?.size} 入库消息数：${needInsert.size}")
        }
        // Formatting runs after the insert and also runs when the page is empty.
        mr?.formatHistoryData()
    }

    suspend fun getChatFirstMeetScene(sessionId: Long, otherMid: Long, sessionType: Int): ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            // Only the forward cursor moves here, so backwardRecord keeps its earlier value.
            val resp = chatRepository.goBackToMeetScene(sessionId, otherMid, sessionType)
            storeHistory(resp)
            resp?.apply {
                forwardRecord.updateForward(this)
            }
            resp
        }
    }

    suspend fun getChatFirstScreenByOneDay(sessionId: Long, otherMid: Long, sessionType: Int, time: Long): ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            // Both cursors are taken from this one response, one from each end of its list.
            val resp = chatRepository.goHistoryRecordByOneDay(sessionId, otherMid, sessionType, time)
            storeHistory(resp)
            resp?.apply {
                forwardRecord.updateForward(this)
                backwardRecord.updateBackward(this)
            }
            resp
        }
    }

    suspend fun getChatFirstScreenByOneJoy(sessionId: Long, otherMid: Long, joyEventId: Long, idBegin: Long): ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            // This path skips storeHistory, so these messages are not written to the database and
            // groupInfo and weChatInfo stay unchanged.
            val resp = chatRepository.goHistoryRecordByOneJoy(sessionId, otherMid, idBegin, joyEventId)
            resp?.formatHistoryData()
            resp?.apply {
                forwardRecord.updateForward(this)
            }
            resp
        }
    }

    suspend fun getChatFirstScreenByOneMsg(sessionId: Long, otherMid: Long, sessionType: Int, msgId: Long): ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            val resp = chatRepository.goHistoryRecordByOneMsg(sessionId, otherMid, sessionType, msgId)
            storeHistory(resp)
            resp?.apply {
                forwardRecord.updateForward(this)
                backwardRecord.updateBackward(this)
            }
            resp
        }
    }

    suspend fun getLingXiWhisper(member: Member?, sessionId: Long, whisperId: Long): InnerVoiceShowDataInMsgRet? {
        // There is no dispatcher switch, so this runs in the caller's context. A null member is
        // sent as id 0, and only results that pass isValid are cached under whisperId.
        val ret = settingRepository.getLingXiWhisper(member?.id ?: 0, sessionId, whisperId)
        if (ret != null && ret.isValid()) {
            InnerVoiceCache.save(whisperId, ret)
        }
        return ret
    }

    suspend fun getInnerVoiceData(member: Member?, sessionId: Long, whisperId: Long): InnerVoiceData? {
        return settingRepository.getWhisper(member?.id ?: 0, sessionId, whisperId)
    }


    suspend fun loadBackwardMsg(sessionId: Long, otherMid: Long, sessionType: Int) : ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            // Subtracting one leaves out the oldest message already loaded. Example: a cursor of
            // 1000 requests ids up to 999, with the lower bound at 0.
            val messageId2 = backwardRecord.msgId - 1
            val resp = chatRepository.loadHistoryPage(sessionId = sessionId, otherMid = otherMid,
                sessionType = sessionType, messageId1 = 0, messageId2 = messageId2, mode = "backward")
            storeHistory(resp)
            resp?.apply {
                backwardRecord.updateBackward(this)
            }
            resp
        }
    }

    suspend fun loadForwardMsg(sessionId: Long, otherMid: Long, sessionType: Int) : ChatMessagesResponse? {
        return withContext(Dispatchers.IO) {
            // Adding one leaves out the newest message already loaded. Example: a cursor of 1000
            // requests ids from 1001 up to Long.MAX_VALUE.
            val messageId1 = forwardRecord.msgId + 1
            val resp = chatRepository.loadHistoryPage(sessionId = sessionId, otherMid = otherMid,
                sessionType = sessionType, messageId1 = messageId1, messageId2 = Long.MAX_VALUE, mode = "forward")
            storeHistory(resp)
            resp?.apply {
                forwardRecord.updateForward(this)
            }
            resp
        }
    }

    /**
     * Holds one paging cursor: the edge message id and whether the server reported more pages.
     */
    data class HistoryRecord(
        var msgId: Long = 0L, // 要加载的消息id
        var hasMore: Boolean = false // 是否可以继续加载更多
    ) {
        /**
         * Both conditions must hold, so a record that was never filled, with msgId 0, can't load
         * even if hasMore is true.
         */
        fun canLoadMore() = hasMore && msgId > 0

        /** The id of the last message loaded in this direction. */
        val lastMid: Long get() = msgId

        /**
         * hasMore is updated even when the list is null or empty, and in that case msgId keeps its
         * last value.
         */
        fun updateForward(data: ChatMessagesResponse) {
            hasMore = data.haMore()
            data.formatMsgList?.apply {
                if (isNotEmpty()) {
                    msgId = last().msgId
                }
            }
        }

        /**
         * This is the same as updateForward but takes the first entry of the formatted list.
         */
        fun updateBackward(data: ChatMessagesResponse) {
            hasMore = data.haMore()
            data.formatMsgList?.apply {
                if (isNotEmpty()) {
                    msgId = get(0).msgId
                }
            }
        }
    }
}
