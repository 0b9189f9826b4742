package com.garnenix.us.maga.ui.message.chat.history.collect

import android.content.Intent
import backend.BackendRule
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.server.api.feedback.ChatFeedBackRepository
import com.garnenix.us.maga.ui.message.shownTexts
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J08.6: a message collected from the chat's message menu is listed on the collections page (op panel). */
@RunWith(RobolectricTestRunner::class)
class ChatCollectActivityTest {

    @get:Rule
    val backend = BackendRule()

    // J08.6: collected messages are kept per account and listed.
    @Test
    fun collectedMessageIsListed() {
        val me = backend.signIn("collect")
        val said = backend.callAs(me, "/chat/say", JSONObject().put("touser", 7601L).put("content", "我喜欢下雨天").put("session_type", 1))
        val sessionId = said.getLong("session_id")
        // what the message menu's collect sends
        assertEquals(1, runBlocking { ChatFeedBackRepository().doCollectChatMsg(7601L, sessionId, said.getLong("msgid"), -1, 0L, 1) })

        // the intent OpPanel builds
        val intent = Intent(RuntimeEnvironment.getApplication(), ChatCollectActivity::class.java)
            .putExtra("__intent_data", Member(id = 7601L, name = "角色7601")).putExtra("__intent_session", sessionId)
        val page = Robolectric.buildActivity(ChatCollectActivity::class.java, intent).setup()
        backend.awaitUntil { "我喜欢下雨天" in page.get().window.decorView.shownTexts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.destroy()
    }
}
