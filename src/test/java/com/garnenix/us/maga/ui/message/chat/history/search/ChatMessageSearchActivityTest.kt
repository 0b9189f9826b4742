/*
 * Tests ChatMessageSearchActivity and the pages it leads to, against the BackendRule test server.
 * chat() signs in, sends two messages to 7401 and stores the session id and the last message id in
 * fields. open() and the assertions read those fields, so chat() must run before open(). The tests
 * follow started intents by hand: each reads the next started intent from the Robolectric shadow
 * and builds the target activity from it. Each test ends by checking which server requests were
 * recorded and that none went unhandled.
 */
package com.garnenix.us.maga.ui.message.chat.history.search

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.history.record.ChatRecordActivity
import com.garnenix.us.maga.ui.message.chat.history.search.calendar.ChatCalendarActivity
import com.garnenix.us.maga.ui.message.chat.history.widget.CalendarDayCellView
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The chat history search (chat page's right menu: chat history), by keyword and by calendar day. */
@RunWith(RobolectricTestRunner::class)
class ChatMessageSearchActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Holds 0 until chat() runs; open() passes it as "__intent_session".
     */
    private var sessionId = 0L
    /**
     * The msgid of the second message, which the keyword test expects in the jump extra and in the
     * messages_by_msgid request.
     */
    private var msgId = 0L

    /** The intent ChatRightMenu builds for the chat with 7401. */
    private fun open() = Robolectric.buildActivity(ChatMessageSearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChatMessageSearchActivity::class.java)
            .putExtra("__intent_data", Member(id = 7401L, name = "角色7401"))
            .putExtra("__intent_session", sessionId).putExtra("__intent_session_type", 1)).setup()

    private fun chat() {
        val me = backend.signIn("search")
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7401L).put("content", "早上好").put("session_type", 1))
        // Only this message holds the keyword 看海, so it is the one the keyword search must find.
        val said = backend.callAs(me, "/chat/say", JSONObject().put("touser", 7401L).put("content", "明天去看海").put("session_type", 1))
        sessionId = said.getLong("session_id")
        msgId = said.getLong("msgid")
    }

    // A keyword finds the stored message; its row jumps to the record at that message.
    @Test
    fun keywordFindsMessageAndJumpsToIt() {
        chat()
        val search = open()
        search.get().findViewById<EditText>(R.id.edit)!!.setText("看海")
        search.get().findViewById<View>(R.id.search_btn)!!.performClick()
        val rows = search.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        // childCount counts the rows laid out on screen, so the wait ends once both results are
        // bound.
        backend.awaitUntil { rows.childCount == 2 }
        // newest first: the reply quoting it, then the message itself
        rows.getChildAt(1).findViewById<View>(R.id.container)!!.performClick()
        // nextStartedActivity removes the intent it returns, so a second read would give a later
        // intent or null.
        val jump = shadowOf(search.get()).nextStartedActivity
        assertEquals(ChatRecordActivity::class.java.name, jump.component?.className)
        assertEquals(msgId, jump.getLongExtra("__some_id", 0L))

        val record = Robolectric.buildActivity(ChatRecordActivity::class.java, jump).setup()
        val shown = record.get().findViewById<RecyclerView>(R.id.recyclerview)!!
        backend.awaitUntil { shown.adapter?.itemCount ?: 0 > 0 }
        // single() fails if the record page asks for messages_by_msgid zero times or more than
        // once.
        assertEquals(msgId, backend.server.requests("/chat/messages_by_msgid").single().body.getLong("msgid"))
        // unhandled() lists the requests the test server had no handler for; an empty list means
        // every call the pages made was served.
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(search, record).forEach { it.destroy() }
    }

    /**
     * Walks the view tree depth-first. A day cell yields itself and is not searched further, a
     * group yields the cells of all its children, and any other view yields none.
     */
    private fun View.dayCells(): List<CalendarDayCellView> = when (this) {
        is CalendarDayCellView -> listOf(this)
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).dayCells() }
        else -> emptyList()
    }

    // The calendar marks the day of the chat; that day opens the record from its first message.
    @Test
    fun calendarDayOpensTheRecord() {
        chat()
        val search = open()
        search.get().findViewById<View>(R.id.go_data)!!.performClick()
        val calendar = Robolectric.buildActivity(ChatCalendarActivity::class.java, shadowOf(search.get()).nextStartedActivity).setup()
        val months = calendar.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        // A cell whose calendarDay is null counts as unmarked.
        backend.awaitUntil { months.dayCells().any { it.calendarDay?.isChatDay == true } }
        // first() takes the earliest marked cell in traversal order; with one chat day it is that
        // day.
        months.dayCells().first { it.calendarDay?.isChatDay == true }.findViewById<View>(R.id.click_area)!!.performClick()
        val jump = shadowOf(calendar.get()).nextStartedActivity
        assertEquals(ChatRecordActivity::class.java.name, jump.component?.className)

        val record = Robolectric.buildActivity(ChatRecordActivity::class.java, jump).setup()
        val shown = record.get().findViewById<RecyclerView>(R.id.recyclerview)!!
        backend.awaitUntil { shown.adapter?.itemCount ?: 0 > 0 }
        // Opening from a day loads by time, not by message id as the keyword path does.
        assertTrue(backend.server.requests("/chat/messages_by_time").isNotEmpty())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(search, calendar, record).forEach { it.destroy() }
    }

    // An empty (blank) keyword sends no search.
    @Test
    fun blankKeywordSendsNothing() {
        chat()
        val search = open()
        // Three spaces only, so the keyword is blank.
        search.get().findViewById<EditText>(R.id.edit)!!.setText("   ")
        search.get().findViewById<View>(R.id.search_btn)!!.performClick()
        // Runs everything the click posted, so any search request would be recorded before the
        // assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(backend.server.requests("/chitchat/search_chat_history").isEmpty())
        search.destroy()
    }
}
