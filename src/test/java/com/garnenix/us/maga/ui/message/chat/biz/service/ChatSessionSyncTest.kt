package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** J06.2: sessions are synced from sessions_v2 into the local chat_session table; read_all clears them. */
@RunWith(RobolectricTestRunner::class)
class ChatSessionSyncTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun syncStoresSessionsAndReadAllClearsUnread() {
        val user = backend.server.state.newAccount("device-chat", LoginType.Phone.type, 1, "chat")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        // two characters answer once each
        runBlocking {
            say(user.mid, 7001L, "你好")
            say(user.mid, 7002L, "在吗")
        }
        val helper = ChatSessionHelper(user.mid)
        runBlocking { helper.syncSessions() }

        val dao = ChatDatabase.getInstance(user.mid).syncStateDao()
        val sessions = dao.listNormalSessions(user.mid, 100, 0)
        assertEquals(setOf(7001L, 7002L), sessions.map { it.otherMid }.toSet())
        assertEquals(2, dao.getUnreadNormalCount(user.mid))

        assertTrue(runBlocking { helper.readAllMsg() })
        assertEquals(0, dao.getUnreadNormalCount(user.mid))
        assertEquals(1, backend.server.requests("/chat/read_all").size)
    }

    private suspend fun say(self: Long, other: Long, text: String) = ChatRepository().sendMessage(
        0L, 1, System.currentTimeMillis(), text, self, other, null, 1, null, null, false, null, 0, null, null, null,
    )
}
