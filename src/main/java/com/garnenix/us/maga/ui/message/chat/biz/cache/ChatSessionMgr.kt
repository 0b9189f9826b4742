package com.garnenix.us.maga.ui.message.chat.biz.cache

import androidx.lifecycle.MutableLiveData
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import kotlinx.coroutines.launch
import unnamed.ChatSession

/**
 * The messages tab's view of the local chat sessions: the pages of the session lists (normal
 * chats and little-phone chats, 1000 a page) and the unread counts shown on the tab.
 */
object ChatSessionMgr {
    val instance get() = this

    /** Unread messages over the signed-in member's sessions, normal and little phone. */
    val unreadCount = MutableLiveData(0)

    /** Unread little-phone messages by the main role they belong to. */
    private val unreadByMainRole = HashMap<Long, Int>()

    private var normalOffset = 0
    private var phoneOffset = 0

    /** Counts the unread messages again from the local sessions. */
    fun reloadSessionUnreadCount() {
        getScope().launch {
            val helper = ChatSessionHelper.getInstance()
            unreadCount.postValue(helper.getUnreadNormalMessageCount() + helper.getUnreadLittlePhoneMessageCount())
            val byMain = helper.getLittlePhoneUnderMainRoleSessions()
                .groupBy { it.otherMainId }
                .mapValues { (_, sessions) -> sessions.sumOf { it.unreadCount } }
            synchronized(unreadByMainRole) {
                unreadByMainRole.clear()
                unreadByMainRole.putAll(byMain)
            }
        }
    }

    fun refreshUnreadCount() = reloadSessionUnreadCount()

    /** Many sessions changed at once (e.g. their active state): the counts are read again. */
    fun reloadSessions() = reloadSessionUnreadCount()

    /** Unread little-phone messages under the main role [mainRoleMid], as last counted. */
    fun getUnreadCount(mainRoleMid: Long): Int = synchronized(unreadByMainRole) { unreadByMainRole[mainRoleMid] ?: 0 }

    /** The first page of normal sessions, pinned ones first. */
    suspend fun loadSessions(): List<ChatSession>? {
        normalOffset = 0
        return loadMoreSessions()
    }

    /** The next page of normal sessions. */
    suspend fun loadMoreSessions(): List<ChatSession>? {
        val page = ChatSessionHelper.getInstance().getNormalSessionList(MagaUsage.getMemberId(), normalOffset)
        normalOffset += page?.size ?: 0
        return page
    }

    /** The first page of little-phone sessions. */
    suspend fun querySessions(): List<ChatSession>? {
        phoneOffset = 0
        return queryMoreSessions()
    }

    /** The next page of little-phone sessions. */
    suspend fun queryMoreSessions(): List<ChatSession>? {
        val page = ChatSessionHelper.getInstance().getLittlePhoneSessionList(MagaUsage.getMemberId(), phoneOffset)
        phoneOffset += page?.size ?: 0
        return page
    }

    /** The list items of the sessions; a session without data is left out. */
    fun toSessionDataList(sessions: List<ChatSession>): List<SessionData> = sessions.mapNotNull { it.data }

    /** The list items of the sessions, each session once. */
    fun distinctNormalSessions(sessions: List<ChatSession>): List<SessionData> =
        toSessionDataList(sessions).distinctBy { it.sessionId }
}
