package cn.melbezo.frodo.push

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import unnamed.ChatStatusEvent
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** J06.1: the character's reply arrives over the long connection and is stored; a repeat is not. */
@RunWith(RobolectricTestRunner::class)
class PaladinMessageHandlerTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun replyFromLongConnectionIsStored() {
        val user = backend.server.state.newAccount("device-push", LoginType.Phone.type, 1, "push")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val sent = runBlocking { say(user.mid, 7101L, "早上好") }!!

        LongConnection.pullOnce()

        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { dao.findLastMessage(sent.sessionId)?.msgId ?: 0 > sent.msgId }
        val reply = dao.findLastMessage(sent.sessionId)
        assertNotNull(reply)
        assertTrue(reply!!.data!!.content.contains("早上好"))
        assertEquals(1, backend.server.requests("/push/pull").size)
    }

    class StatusCatcher {
        val events = mutableListOf<ChatStatusEvent>()

        @Subscribe
        fun on(event: ChatStatusEvent) {
            events += event
        }
    }

    /** A chat-status notice (type 2, 500/160) for the signed-in member is posted once; a repeat id or another member's notice is not. */
    @Test
    fun noticeIsPostedOnceAndOnlyForMe() {
        val user = backend.server.state.newAccount("device-notice", LoginType.Phone.type, 1, "notice")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val catcher = StatusCatcher().also { EventBus.getDefault().register(it) }
        fun notice(to: Long) = """{"to_mid":$to,"type":500,"subtype":160,"member":{"id":7401}}""".toByteArray()

        PaladinMessageHandler.handlePrivateMessage(9001L, 2, notice(user.mid))
        PaladinMessageHandler.handlePrivateMessage(9001L, 2, notice(user.mid))
        PaladinMessageHandler.handlePrivateMessage(9002L, 2, notice(user.mid + 1))

        EventBus.getDefault().unregister(catcher)
        assertEquals(listOf("9001"), catcher.events.map { it.message.id })
    }

    private suspend fun say(self: Long, other: Long, text: String) = ChatRepository().sendMessage(
        0L, 1, System.currentTimeMillis(), text, self, other, null, 1, null, null, false, null, 0, null, null, null,
    )
}
