/*
 * Checks reply rows other than plain text on an open chat: a choose-one row, the relation level-up
 * dialog and row, and the inner-voice row. Each test signs in, seeds the conversation with
 * sendText (the choice test also sets a mode in the fake server's state table), opens the chat,
 * finds the row with holder and a MessageTypes predicate, clicks it, and then waits for the
 * request the click leads to on the fake server. Each ends by expecting no unhandled requests;
 * close() destroys the open page.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.MessageTypes
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.innervoice.InnerVoiceDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.relation.RelationLevelUpDlg
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The character's replies of other kinds than text, on the open chat. */
@RunWith(RobolectricTestRunner::class)
class ChatReplyTypesTest {

    /**
     * Gives the tests the fake server, its state and request log, and awaitUntil.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * The open chat page, destroyed in close().
     */
    private var page: ActivityController<ChatMessageActivity>? = null

    @After
    fun close() {
        page?.pause()?.stop()?.destroy()
    }

    // In the heart-move mode the character offers replies to choose one from
    @Test
    fun oneOfSeveralRepliesIsChosen() {
        // The returned account's mid goes into the mode key below.
        val user = backend.signInNewAccount("device-chooseui")
        // The first send's session id completes the key; !! fails the test if sendText returned
        // null.
        val first = sendText(7801L, "你好")!!
        // Sets mode 3 for this account and session in the fake server's chatextra table before the
        // second text, so that text's reply comes as the choice row.
        backend.server.state.table("chatextra")["mode_${user.mid}_${first.sessionId}"] = 3
        sendText(7801L, "我们去哪")
        val activity = backend.openChat(7801L).also { page = it }.get()

        val row = activity.holder<ChatMessageChooseOneHolder> { MessageTypes.isType66(it.mType) }
        val options = row.itemView.findViewById<RecyclerView>(R.id.flow_list)!!
        // The options list is measured and laid out by hand (3000 wide, at most 800 high) because
        // holder lays out only the message list; unlaid, the list has no holder at position 0.
        options.measure(View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST))
        options.layout(0, 0, 3000, 800)
        options.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.choose)!!.performClick()

        backend.awaitUntil { backend.server.requests("/chitchat/select_multi_msg").isNotEmpty() }
        // Clicking the first option posts content_id 1, and single() fails if there was more than
        // one selection.
        assertEquals(1L, backend.server.requests("/chitchat/select_multi_msg").single().body.getLong("content_id"))
        // the open page shows the chosen reply in place of the choice
        backend.awaitUntil { activity.adapter.list.none { it is ChatMessageData && MessageTypes.isType66(it.mType) } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The third turn brings the relation level-up; the user picks the lover relation
    @Test
    fun relationIsPickedAtLevelUp() {
        // Stops a push loop an earlier test may have left running.
        LongConnection.stop()
        backend.signInNewAccount("device-relation")
        // All three texts go out before the chat opens, so the level-up is already reached on
        // opening.
        listOf("早", "吃了吗", "想你了").forEach { sendText(7802L, it) }
        val activity = backend.openChat(7802L).also { page = it }.get()
        // the level-up reached while away shows as the chat opens
        backend.awaitUntil { ShadowDialog.getLatestDialog() is RelationLevelUpDlg }
        // The mark-read request is awaited before the dialog is closed.
        backend.awaitUntil { backend.server.requests("/chitchat/set_relationship_upgrade_read").isNotEmpty() }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.close)!!.performClick()

        // isStype4 checks the content as well as the type.
        val row = activity.holder<ChatMessageRelationShipUpgradeSelectHolder> { MessageTypes.isStype4(it.mType, it.content) }
        row.binding.root.performClick()
        // The dialog the row click opened; lover_ship and confirm are both clicked on it.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.lover_ship)!!.performClick()
        // Moves the main looper's clock four seconds forward between the choice and the confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        dialog.findViewById<View>(R.id.confirm)!!.performClick()

        backend.awaitUntil { !dialog.isShowing }
        // The lover choice posts relationship_type 1; single() fails on zero or several
        // selections.
        assertEquals(1, backend.server.requests("/chitchat/final_relation_selection").single().body.getInt("relationship_type"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Asked for its thoughts, the character's inner voice follows its reply and opens
    @Test
    fun innerVoiceOpens() {
        backend.signInNewAccount("device-innervoice")
        sendText(7803L, "你在想什么")
        val activity = backend.openChat(7803L).also { page = it }.get()

        // The inner-voice row is picked by isStype3 on type and content, then clicked as a whole.
        activity.holder<ChatMessageInnerVoiceHolder> { MessageTypes.isStype3(it.mType, it.content) }.itemView.performClick()
        backend.awaitUntil { ShadowDialog.getLatestDialog() is InnerVoiceDlg }
        // The dialog's opening goes with a request to get_whisper.
        assertTrue(backend.server.requests("/chitchat/get_whisper").isNotEmpty())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
