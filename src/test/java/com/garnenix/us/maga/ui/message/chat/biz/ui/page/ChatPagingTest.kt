package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import android.os.Looper
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.ChatSessionHelper
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Older messages page in when the chat list is pulled down. */
@RunWith(RobolectricTestRunner::class)
class ChatPagingTest {

    @get:Rule
    val backend = BackendRule()

    private val opened = mutableListOf<ActivityController<*>>()

    @Before
    fun login() {
        // nothing stores messages behind the page's back: the long connection an earlier test started is stopped
        LongConnection.stop()
        backend.signInNewAccount("device-chatpaging")
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun ChatMessageActivity.shownIds() = adapter.list.filterIsInstance<ChatMessageData>().map { it.msgId }

    // The first page holds the newest messages the server gives; a pull brings the ones before it, each once.
    @Test
    fun pullDownPagesInOlderMessages() {
        // more than a page (100) of messages in the session, then the local store emptied: the page reads the server
        val first = sendText(7008L, "第1句")!!
        repeat(50) { sendText(7008L, "第${it + 2}句", first.sessionId) }
        runBlocking { ChatSessionHelper.getInstance().clearSessionMsg(first.sessionId) }

        val from = Robolectric.buildActivity(Activity::class.java).setup().also { opened += it }.get()
        assertTrue(CocoSchemeUtil.openScheme(from, "pengpeng://message?mid=7008&session_type=1&name=角色7008"))
        backend.awaitUntil { shadowOf(from).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(ChatMessageActivity::class.java, shadowOf(from).nextStartedActivity)
            .setup().also { opened += it }.get()
        backend.awaitUntil { page.shownIds().isNotEmpty() }
        val firstPage = page.shownIds()
        assertTrue(first.msgId !in firstPage)

        page.binding.refreshLayout.autoRefresh()
        backend.awaitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            first.msgId in page.shownIds()
        }
        val shown = page.shownIds()
        // the older ones go before the first page, which stays as it was
        assertEquals(firstPage, shown.takeLast(firstPage.size))
        assertTrue(shown.dropLast(firstPage.size).all { it < firstPage.first() })
        assertEquals(shown.size, shown.toSet().size)
        // the pull asked for the messages before the oldest one shown
        val asked = backend.server.requests().filter { it.path == "/chat/get_messages" || it.path == "/chat/messages" }.map { it.body.getLong("id_end") }
        assertEquals(firstPage.first() - 1, asked.last())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
