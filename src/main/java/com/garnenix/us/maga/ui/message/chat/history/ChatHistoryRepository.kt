/*
 * Wraps ChatHistoryService for the chat history pages. Each query method builds a JSON body from
 * its arguments and runs the service call inside safeApiCallV2 from BaseRepository. The error
 * lambda passes the failure to showError and yields null, so callers get a parsed result or null.
 * The fetch and searchChat methods only forward to these query methods.
 */
package com.garnenix.us.maga.ui.message.chat.history

import cn.melbezo.frodo.api.repository.BaseRepository
import com.garnenix.us.maga.api.entity.chathistory.ChatCalendarRet
import com.garnenix.us.maga.api.entity.chathistory.ChatMsgShortRet
import com.garnenix.us.maga.api.entity.chathistory.ChatSearchRet
import com.garnenix.us.maga.showError
import org.json.JSONObject

class ChatHistoryRepository : BaseRepository() {

    /**
     * The default lazy is synchronized, so createService runs once, on the first getService()
     * call, and every later call reuses that instance.
     */
    private val service: Lazy<ChatHistoryService> = lazy {
        createService(ChatHistoryService::class.java)
    }

    fun getService() = service.value

    suspend fun getCalendarRet(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        cursor: String
    ): ChatCalendarRet? {
        // The second lambda is the failure path: it shows the error to the user and makes the
        // method return null instead of throwing.
        return safeApiCallV2({
            getService().getCalendarRet(JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
                put("session_type", sessionType)
                // The cursor goes out unchanged, and this method keeps no paging state, so the
                // caller must supply each page's cursor.
                put("cursor", cursor)
            })
        }, {
            showError(it)
            null
        })
    }

    suspend fun search(
        chatMid: Long,
        sessionId: Long,
        sessionType: Int,
        word: String,
        cursor: String
    ): ChatSearchRet? {
        return safeApiCallV2({
            getService().getSearchRet(JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
                put("session_type", sessionType)
                // The search word is sent under "keywords", with the same session fields as the
                // calendar query.
                put("keywords", word)
                put("cursor", cursor)
            })
        }, {
            showError(it)
            null
        })
    }

    suspend fun getInnerVoiceList(
        chatMid: Long,
        sessionId: Long,
        cursor: String,
    ): ChatMsgShortRet? {
        return safeApiCallV2({
            // Unlike the calendar and search bodies, this one carries no session_type.
            getService().getInnerVoiceRet(JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
                put("cursor", cursor)
            })
        }, {
            showError(it)
            null
        })
    }

    suspend fun getChatCollectRet(
        chatMid: Long,
        sessionId: Long,
        cursor: String,
        sort: String
    ): ChatMsgShortRet? {
        return safeApiCallV2({
            getService().getChatCollectRet(JSONObject().apply {
                put("char_mid", chatMid)
                put("session_id", sessionId)
                put("cursor", cursor)
                // The sort string is sent as "sort_type" exactly as given, with no check on its
                // value.
                put("sort_type", sort)
            })
        }, {
            showError(it)
            null
        })
    }

    // The history pages call these by their own names.
    suspend fun fetchCalendar(chatMid: Long, sessionId: Long, sessionType: Int, cursor: String) =
        getCalendarRet(chatMid, sessionId, sessionType, cursor)

    /**
     * Argument order matches search, so word still ends up in "keywords".
     */
    suspend fun searchChat(chatMid: Long, sessionId: Long, sessionType: Int, word: String, cursor: String) =
        search(chatMid, sessionId, sessionType, word, cursor)

    suspend fun fetchInnerVoiceList(chatMid: Long, sessionId: Long, cursor: String) = getInnerVoiceList(chatMid, sessionId, cursor)

    suspend fun fetchChatCollect(chatMid: Long, sessionId: Long, cursor: String, sort: String) =
        getChatCollectRet(chatMid, sessionId, cursor, sort)
}
