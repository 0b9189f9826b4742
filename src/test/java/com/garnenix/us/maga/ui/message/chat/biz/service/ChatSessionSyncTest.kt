/*
 * Exercises ChatSessionHelper and ChatMessageViewModel against sessions seeded through
 * ChatRepository directly, not through ChatSender. Each test signs in a fresh account, seeds
 * messages with sayElsewhere and runs syncSessions. It then checks session rows through
 * syncStateDao and message rows through chatSessionDao. Suspend calls are wrapped in runBlocking,
 * and awaitUntil covers work that the view model does not finish before returning.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sessions and messages made elsewhere (another device) are synced into the local tables. */
@RunWith(RobolectricTestRunner::class)
class ChatSessionSyncTest {

    @get:Rule
    val backend = BackendRule()

    /** sessions_v2 fills the local chat_session table; read_all clears the unread counts. */
    @Test
    fun syncStoresSessionsAndReadAllClearsUnread() {
        val user = backend.signInNewAccount("device-chat")
        runBlocking {
            sayElsewhere(user.mid, 7001L, "你好")
            sayElsewhere(user.mid, 7002L, "在吗")
        }
        val helper = ChatSessionHelper(user.mid)
        runBlocking { helper.syncSessions() }

        val dao = ChatDatabase.getInstance(user.mid).syncStateDao()
        val sessions = dao.listNormalSessions(user.mid, 100, 0)
        assertEquals(setOf(7001L, 7002L), sessions.map { it.otherMid }.toSet())
        // Each of the two seeded sessions holds one unread message, so the total is 2 before
        // readAllMsg and 0 after.
        assertEquals(2, dao.getUnreadNormalCount(user.mid))

        assertTrue(runBlocking { helper.readAllMsg() })
        assertEquals(0, dao.getUnreadNormalCount(user.mid))
    }

    /** Opening a synced chat pulls get_messages into the local table and reads the session. */
    @Test
    fun openingChatStoresMessagesAndReadsSession() {
        val user = backend.signInNewAccount("device-open")
        val sent = runBlocking { sayElsewhere(user.mid, 7003L, "早") }!!
        runBlocking { ChatSessionHelper(user.mid).syncSessions() }
        val db = ChatDatabase.getInstance(user.mid)
        assertEquals(1, db.syncStateDao().getSession(sent.sessionId).unreadCount)

        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }
        runBlocking { model.fetchChatMessages(sent.sessionId, 1, 7003L, null) }
        // This call is not awaited here, so the test waits until the session's unreadCount drops
        // to 0.
        model.readAllMessageBySessionId(sent.sessionId)
        backend.awaitUntil { db.syncStateDao().getSession(sent.sessionId).unreadCount == 0 }

        val messages = db.chatSessionDao().getMessageList(sent.sessionId, 100, 0)
        // Sorted by id, the own message comes before the reply from 7003. The senders therefore
        // read as the own mid, then 7003.
        assertEquals(listOf(user.mid, 7003L), messages.sortedBy { it.msgId }.map { it.data!!.sendUser.id })
        // Exactly one /chat/read request: reading the session reached the server once.
        assertEquals(1, backend.server.requests("/chat/read").size)
    }

    /** A pinned session is stored pinned and a hidden one is gone, and both stay so after the next sync. */
    @Test
    fun pinAndHideOutlastSync() {
        val user = backend.signInNewAccount("device-pin")
        val kept = runBlocking { sayElsewhere(user.mid, 7004L, "置顶") }!!
        val hidden = runBlocking { sayElsewhere(user.mid, 7005L, "隐藏") }!!
        val helper = ChatSessionHelper(user.mid)
        runBlocking { helper.syncSessions() }
        val dao = ChatDatabase.getInstance(user.mid).syncStateDao()

        val pinned = runBlocking { helper.togglePinTop(dao.getSession(kept.sessionId).data!!) }
        runBlocking { helper.deleteSession(hidden.sessionId) }
        assertEquals(true, pinned?.isPinnedTop())
        // This second sync must neither undo the pin nor bring back the hidden session.
        runBlocking { helper.syncSessions() }

        assertEquals(1, dao.getSession(kept.sessionId).topFlag)
        assertNull(dao.getSession(hidden.sessionId))
    }

    /**
     * Sends through ChatRepository with session id 0 and the other arguments fixed. It returns the
     * repository's result, whose sessionId the tests read.
     */
    private suspend fun sayElsewhere(self: Long, other: Long, text: String) = ChatRepository().sendMessage(
        0L, 1, System.currentTimeMillis(), text, self, other, null, 1, null, null, false, null, 0, null, null, null,
    )
}
