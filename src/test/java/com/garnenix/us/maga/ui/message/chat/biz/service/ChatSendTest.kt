/*
 * Covers both outcomes of sendText, which sends through ChatSender.sendTextMessage. A successful
 * send stores the message under its returned id, plus a session whose other party and last message
 * id match. A send to member id 0 throws and posts exactly one ChatSendResultEvent with no
 * message. It also leaves no normal session. The Catcher is registered on the default EventBus
 * only around the failing call.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ChatSendResultEvent

/** Sending a text stores the own message and its session locally; a refused send stores nothing. */
@RunWith(RobolectricTestRunner::class)
class ChatSendTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun sentMessageIsStoredWithItsSession() {
        val user = backend.signInNewAccount("device-send")
        val sent = sendText(7501L, "你好呀")!!

        val db = ChatDatabase.getInstance(user.mid)
        assertTrue(db.chatSessionDao().findById(sent.msgId)!!.data!!.content.contains("你好呀"))
        val session = db.syncStateDao().getSession(sent.sessionId)
        assertEquals(7501L, session.otherMid)
        assertEquals(sent.msgId, session.lastMsgId)
    }

    /**
     * Keeps every event it receives in a list, so single() can prove that exactly one
     * ChatSendResultEvent was posted.
     */
    class Catcher {
        val events = mutableListOf<ChatSendResultEvent>()

        @Subscribe
        fun on(e: ChatSendResultEvent) {
            events += e
        }
    }

    /** The server refuses a message to nobody: the failure is reported (event, exception) and nothing is stored. */
    @Test
    fun refusedSendStoresNothing() {
        val user = backend.signInNewAccount("device-send-no")
        val catcher = Catcher().also { EventBus.getDefault().register(it) }

        // runCatching stops the exception from failing the test. The catcher is unregistered right
        // after, so it gets no later events.
        val error = runCatching { sendText(0L, "没人收") }.exceptionOrNull()
        EventBus.getDefault().unregister(catcher)

        assertTrue(error != null)
        assertNull(catcher.events.single().chatMessage)
        assertEquals(0, ChatDatabase.getInstance(user.mid).syncStateDao().listNormalSessions(user.mid, 10, 0).size)
    }
}
