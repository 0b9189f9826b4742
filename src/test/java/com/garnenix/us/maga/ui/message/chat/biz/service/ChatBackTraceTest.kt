package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** J06.3: backtrack to the first reply removes the later ones on the server and in the local table. */
@RunWith(RobolectricTestRunner::class)
class ChatBackTraceTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun backtrackDeletesLaterMessages() {
        val user = backend.server.state.newAccount("device-bt", LoginType.Phone.type, 1, "bt")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val first = runBlocking { say(user.mid, 7201L, "第一句") }!!
        val second = runBlocking { say(user.mid, 7201L, "第二句") }!!
        LongConnection.pullOnce()
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { (dao.findLastMessage(first.sessionId)?.msgId ?: 0) > second.msgId }

        val ret = runBlocking { ChatRepository().chatBackTrace(7201L, first.sessionId, 1, first.msgId + 1) }!!
        assertEquals("第二句", ret.textInput)
        runBlocking { ChatSessionHelper(user.mid).deleteMessagesAfter(first.sessionId, ret.deleteMsgId) }

        assertNull(dao.findById(second.msgId + 1))
        assertEquals(first.msgId + 1, dao.findLastMessage(first.sessionId)!!.msgId)
    }

    private suspend fun say(self: Long, other: Long, text: String) = ChatRepository().sendMessage(
        0L, 1, System.currentTimeMillis(), text, self, other, null, 1, null, null, false, null, 0, null, null, null,
    )
}
