/*
 * Checks the collections page against the test backend in two ways. The first test collects a
 * reply from its long-press menu in an open chat, then reaches the page through the op panel and
 * finds the text there. The second seeds 21 collected messages directly, opens the page with its
 * member and session extras, uncollects one and forces a load-more, then checks that the list
 * already shown stays.
 */
package com.garnenix.us.maga.ui.message.chat.history.collect

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.ChatMessageOtherAudioTextHolder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.holder
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.shownTexts
import com.scwang.smart.refresh.layout.SmartRefreshLayout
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
import java.time.Duration

/** A message collected from the chat's message menu is listed on the collections page (op panel). */
@RunWith(RobolectricTestRunner::class)
class ChatCollectActivityTest {

    @get:Rule
    val backend = BackendRule()

    // The reply collected from its menu ("收藏") shows among the chat's collections.
    @Test
    fun collectedMessageIsListed() {
        backend.signInNewAccount("device-collect")
        sendText(7601L, "我喜欢下雨天")
        val chat = backend.openChat(7601L)
        // Type 62 picks the character's reply row; its long click opens the menu as a popup
        // window, taken from the application's shadow.
        chat.get().holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 }.binding.messageContent.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView!!.findViewById<View>(R.id.collect_view)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/update_msg_favorite_status").isNotEmpty() }

        chat.get().binding.plusBtn.performClick()
        chat.get().binding.opPanel.binding.opCollect.performClick()
        // Robolectric does not start an activity on its own, so the page is built from the intent
        // the chat just started.
        val page = Robolectric.buildActivity(ChatCollectActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        backend.awaitUntil { page.get().window.decorView.shownTexts().any { "我喜欢下雨天" in it } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(page, chat).forEach { it.destroy() }
    }

    // A further page that comes back empty (a collection cancelled meanwhile) leaves the shown collections listed.
    @Test
    fun emptyFurtherPageKeepsTheShownList() {
        val me = backend.signInNewAccount("device-collect-more")
        // Twenty-one turns each come back with a msgid; the session id is read from the first
        // answer.
        val said = (1..21).map { backend.callAs(me, "/chat/say", JSONObject().put("touser", 7602L).put("content", "第${it}句").put("session_type", 1)) }
        val sid = said[0].getLong("session_id")
        val collect = { msg: JSONObject, type: Int ->
            backend.callAs(me, "/chitchat/update_msg_favorite_status", JSONObject().put("session_id", sid).put("msgid", msg.getLong("msgid")).put("favorite_type", type))
        }
        // Each message is collected (favorite_type 1) before the page opens, so its first load
        // lists them.
        said.forEach { collect(it, 1) }
        val page = Robolectric.buildActivity(ChatCollectActivity::class.java, Intent(RuntimeEnvironment.getApplication(), ChatCollectActivity::class.java)
            .putExtra("__intent_data", Member(id = 7602L)).putExtra("__intent_session", sid)).setup()
        backend.awaitUntil { page.get().window.decorView.shownTexts().any { "第21句" in it } }
        // Uncollecting the first message after the list shows means the further page can come back
        // empty.
        collect(said[0], 0)

        // The count before loading more lets the wait below tell the new request from the page's
        // first load.
        val loads = backend.server.requests("/chitchat/get_chat_favorites").size
        page.get().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!.autoLoadMore()
        // Idling the main looper lets load-more's posted work run; the second idle lets the answer
        // be handled before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        backend.awaitUntil { backend.server.requests("/chitchat/get_chat_favorites").size > loads }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(page.get().window.decorView.shownTexts().any { "第21句" in it })
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.destroy()
    }
}
