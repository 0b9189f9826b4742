package cn.melbezo.frodo.push

import backend.BackendRule
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ChatStatusEvent
import unnamed.PushManager

/** The character's reply arrives over the long connection and is stored; notices go out as events. */
@RunWith(RobolectricTestRunner::class)
class PaladinMessageHandlerTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun replyFromLongConnectionIsStored() {
        val user = backend.signInNewAccount("device-push")
        val sent = sendText(7101L, "早上好")!!

        // Push starts with the app (App.initApplication); it opens the long connection.
        PushManager.initPush(RuntimeEnvironment.getApplication(), true)

        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { (dao.findLastMessage(sent.sessionId)?.msgId ?: 0) > sent.msgId }
        val reply = dao.findLastMessage(sent.sessionId)!!.data!!
        assertEquals(7101L, reply.sendUser.id)
        assertTrue(reply.content, reply.content.contains("早上好"))
    }

    /** A chat frame reaches the store only when it is to or from me, and a repeat is not counted twice. */
    @Test
    fun foreignOrRepeatedChatFrameIsNotCounted() {
        val user = backend.signInNewAccount("device-frames")
        val sessions = ChatDatabase.getInstance(user.mid).syncStateDao()
        val messages = ChatDatabase.getInstance(user.mid).chatSessionDao()

        PaladinMessageHandler.handlePrivateMessage(11L, 1, chatFrame(11L, user.mid + 1))
        PaladinMessageHandler.handlePrivateMessage(12L, 1, chatFrame(12L, user.mid))
        backend.awaitUntil { sessions.getSession(1L)?.unreadCount == 1 }
        PaladinMessageHandler.handlePrivateMessage(12L, 1, chatFrame(12L, user.mid))
        PaladinMessageHandler.handlePrivateMessage(13L, 1, chatFrame(13L, user.mid))
        backend.awaitUntil { sessions.getSession(1L)?.lastMsgId == 13L }

        assertEquals(2, sessions.getSession(1L).unreadCount)
        assertNull(messages.findById(11L))
    }

    /** A type-1 frame as the server sends it: a SyncProtoItem whose field 1 holds the chat JSON. */
    private fun chatFrame(msgId: Long, to: Long): ByteArray {
        val data = JSONObject().put("session_id", 1).put("session_type", 1).put("msgid", msgId).put("fromuser", 7102)
            .put("touser", to).put("content", "嗨").put("mtype", 1).put("time", 1).put("from", JSONObject().put("id", 7102))
        val json = JSONObject().put("type", "chat").put("data", data).toString().toByteArray()
        val n = json.size.also { check(it in 128 until 16384) } // a two-byte length varint
        return byteArrayOf(0x0A, (n or 0x80).toByte(), (n shr 7).toByte()) + json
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
        val user = backend.signInNewAccount("device-notice")
        val catcher = StatusCatcher().also { EventBus.getDefault().register(it) }
        fun notice(to: Long) = """{"to_mid":$to,"type":500,"subtype":160,"member":{"id":7401}}""".toByteArray()

        PaladinMessageHandler.handlePrivateMessage(900000001L, 2, notice(user.mid))
        PaladinMessageHandler.handlePrivateMessage(900000001L, 2, notice(user.mid))
        PaladinMessageHandler.handlePrivateMessage(900000002L, 2, notice(user.mid + 1))

        EventBus.getDefault().unregister(catcher)
        assertEquals(listOf("900000001"), catcher.events.map { it.message.id })
    }

    /** A delete notice (type 2, 500/175) removes the named message from the local table. */
    @Test
    fun deleteNoticeRemovesStoredMessage() {
        val user = backend.signInNewAccount("device-delete")
        val sent = sendText(7103L, "删掉我")!!
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        val notice = JSONObject().put("to_mid", user.mid).put("type", 500).put("subtype", 175).put("member", JSONObject().put("id", 7103))
            .put("src", JSONObject().put("msgid", sent.msgId).put("session_id", sent.sessionId))

        PaladinMessageHandler.handlePrivateMessage(900000003L, 2, notice.toString().toByteArray())

        backend.awaitUntil { dao.findById(sent.msgId) == null }
    }
}
