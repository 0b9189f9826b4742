package com.garnenix.us.maga.ui.message.chat.biz.service

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.getScope
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.db.ChatDatabase
import com.garnenix.us.maga.ui.message.chat.server.api.ChatRepository
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** J06.3: recalling a sent message drops it and the reply locally and gives its text back to the input. */
@RunWith(RobolectricTestRunner::class)
class ChatRecallTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun recallRemovesMessagesAndRestoresInput() {
        val user = backend.server.state.newAccount("device-recall", LoginType.Phone.type, 1, "recall")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val sent = runBlocking {
            ChatRepository().sendMessage(
                0L, 1, System.currentTimeMillis(), "撤回这句", user.mid, 7301L, null, 1, null, null, false, null, 0, null, null, null,
            )
        }!!
        LongConnection.pullOnce()
        val dao = ChatDatabase.getInstance(user.mid).chatSessionDao()
        backend.awaitUntil { dao.findLastMessage(sent.sessionId) != null }

        val model = ChatMessageViewModel(user.mid).apply { setSessionInfo(sent.sessionId, 1) }
        var ok: Boolean? = null
        getScope().launch { ok = model.reCallOneChatMsg(7301L, sent.msgId) }
        backend.awaitUntil { ok != null && model.queryTextState.value == "撤回这句" }

        assertEquals(true, ok)
        assertNull(dao.findLastMessage(sent.sessionId))
        assertEquals(1, backend.server.requests("/chitchat/recall_message").size)
    }
}
