package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The relation level-up as the open chat hears of it. */
@RunWith(RobolectricTestRunner::class)
class ChatRelationLevelUpTest {

    @get:Rule
    val backend = BackendRule()

    private var page: ActivityController<ChatMessageActivity>? = null

    @After
    fun close() {
        page?.pause()?.stop()?.destroy()
    }

    // The third turn, said on the open chat, levels the relation up: its notice comes over the long
    // connection and the page shows the level-up dialog, which the user closes
    @Test
    fun levelUpNoticeShowsTheDialog() {
        // the notice reaches the page when the test pulls it, not by a loop an earlier test started
        LongConnection.stop()
        backend.signInNewAccount("device-levelup")
        listOf("早", "吃了吗").forEach { sendText(7811L, it) }
        val activity = backend.openChat(7811L).also { page = it }.get()

        activity.binding.inputEditText.setText("想你了")
        activity.binding.sendBtn.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/say").size + backend.server.requests("/chat/say").size == 3 }
        LongConnection.pullOnce()

        backend.awaitUntil { ShadowDialog.getLatestDialog() is RelationLevelUpDlg }
        // asked for on opening (none waited then) and on the notice
        assertEquals(2, backend.server.requests("/chitchat/get_relationship_upgrade_info_v2").size)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("Lv.1", dialog.findViewById<TextView>(R.id.left_level)!!.text.toString())
        assertEquals("Lv.2", dialog.findViewById<TextView>(R.id.right_level)!!.text.toString())
        backend.awaitUntil { backend.server.requests("/chitchat/set_relationship_upgrade_read").isNotEmpty() }
        dialog.findViewById<View>(R.id.close)!!.performClick()
        backend.awaitUntil { !dialog.isShowing }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A later level-up (the sixth turn, level 2 to 3) shows as the tip at the top of the open chat
    @Test
    fun laterLevelUpShowsTheTopTip() {
        LongConnection.stop()
        val user = backend.signInNewAccount("device-levelup-top")
        val first = sendText(7812L, "早")!!
        listOf("吃了吗", "想你了", "在干嘛", "晚安").forEach { sendText(7812L, it) }
        LongConnection.pullOnce()
        // the level-up to 2 was shown already
        backend.server.state.table("chatextra").remove("upgrade_${user.mid}_${first.sessionId}")
        val activity = backend.openChat(7812L).also { page = it }.get()

        activity.binding.inputEditText.setText("明天见")
        activity.binding.sendBtn.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/say").size + backend.server.requests("/chat/say").size == 6 }
        LongConnection.pullOnce()

        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        backend.awaitUntil { (0 until content.childCount).any { content.getChildAt(it) is RelationTopView } }
        val tip = (0 until content.childCount).map { content.getChildAt(it) }.first { it is RelationTopView } as RelationTopView
        assertEquals("Lv.2", tip.binding.lastLevelText.text.toString())
        assertEquals("Lv.3", tip.binding.currentLevelText.text.toString())
        backend.awaitUntil { backend.server.requests("/chitchat/set_relationship_upgrade_read").isNotEmpty() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
