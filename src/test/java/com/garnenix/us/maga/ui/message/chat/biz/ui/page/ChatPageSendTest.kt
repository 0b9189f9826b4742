/*
 * Signs in a fresh phone account before each test, then opens a chat through openChatPage and
 * checks the started intent, a text send, and that an unknown character opens nothing. The
 * application records the started activity, which the test builds by hand from its intent; sends
 * are found in the fake server's log on either say path.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils

/** Open a chat with a character from the entry, send a text, and the character gets it. */
@RunWith(RobolectricTestRunner::class)
class ChatPageSendTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * A getter, so each use reads the current application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun login() {
        val user = backend.server.state.newAccount("device-chatui", LoginType.Phone.type, 1, "chatui")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
    }

    @Test
    fun openChatPageThenSendText() {
        app.openChatPage(Member(id = 7001L), openChatFrom = "test")
        // openChatPage may start the page after it returns, so the start is awaited.
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(ChatMessageActivity::class.java.name, intent.component?.className)
        // The openChatFrom value travels in the intent under chatSender.
        assertEquals("test", intent.getStringExtra(ChatMessageActivity.chatSender))

        val activity = Robolectric.buildActivity(ChatMessageActivity::class.java, intent).setup().get()
        // The session timestamp is set when the page is created.
        assertTrue(activity.timestamp > 0)
        activity.binding.inputEditText.setText("今天天气好")
        activity.binding.sendBtn.performClick()

        backend.awaitUntil { sayRequests().isNotEmpty() }
        assertTrue(sayRequests().first().body.toString().contains("今天天气好"))
        // A successful send clears the input.
        assertEquals("", activity.binding.inputEditText.text.toString())
        // the bubble leaves the sending state (1) once the server answers
        backend.awaitUntil { (activity.adapter.list.lastOrNull { it is ChatMessageData } as ChatMessageData).status != 1 }
    }

    @Test
    fun unknownCharacterOpensNothing() {
        var opened: Boolean? = null
        // Id 0 has no character; the callback reports whether a page was opened.
        app.openChatPage(Member(id = 0L)) { opened = it }
        backend.awaitUntil { opened != null }
        assertEquals(false, opened)
        // nextStartedActivity is null when nothing was started.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    private fun sayRequests() = backend.server.requests("/chitchat/say") + backend.server.requests("/chat/say")
}
