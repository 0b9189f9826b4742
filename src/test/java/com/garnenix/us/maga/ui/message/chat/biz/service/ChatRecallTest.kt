package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Send, then recall the sent message while the reply is there. */
@RunWith(RobolectricTestRunner::class)
class ChatRecallTest {

    @get:Rule
    val backend = BackendRule()

    /** The sent message and its reply are dropped locally and the sent text goes back to the input. */
    @Test
    fun recallRemovesMessagesAndRestoresInput() {
        val user = backend.signInNewAccount("device-recall")
        val sent = sendText(7301L, "撤回这句")!!
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        LongConnection.pullOnce()
        backend.awaitUntil { (dao.findLastMessage(sent.sessionId)?.msgId ?: 0) > sent.msgId }

        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }
        var ok: Boolean? = null
        getScope().launch { ok = model.reCallOneChatMsg(7301L, sent.msgId) }
        backend.awaitUntil { ok != null && model.queryTextState.value == "撤回这句" }

        assertEquals(true, ok)
        assertNull(dao.findLastMessage(sent.sessionId))
    }

    /** A recall the server refuses (no such message) keeps the local messages and the input as they were. */
    @Test
    fun refusedRecallKeepsMessages() {
        val user = backend.signInNewAccount("device-recall-no")
        val sent = sendText(7302L, "留着")!!
        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }

        var ok: Boolean? = null
        getScope().launch { ok = model.reCallOneChatMsg(7302L, sent.msgId + 1000) }
        backend.awaitUntil { ok != null }

        assertEquals(false, ok)
        assertNotNull(ChatDatabase.getInstance(user.mid).chatSessionDao().findById(sent.msgId))
        assertEquals("", model.queryTextState.value)
    }
}
