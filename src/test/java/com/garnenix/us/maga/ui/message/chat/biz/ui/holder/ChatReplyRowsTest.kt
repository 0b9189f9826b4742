/*
 * Drives the chat page under Robolectric against the fake backend to check what the character's
 * reply rows show after a modification, a re-say or a back-trace, and what the clear dialog shows.
 * Each test signs in a fresh account, sends text through the service, pulls pushed replies with
 * LongConnection.pullOnce, opens the chat with openChat and waits with awaitUntil before it
 * asserts. Extension helpers on ChatMessageActivity find the newest reply row, modify it through
 * the long-press popup and the edit page, re-say it through the view model, and step through its
 * versions with the row's arrows. Each test ends by expecting an empty unhandled() list from the
 * server, and close() tears down whichever page `page` holds last.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.delete.ChatDeleteCompletelyDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyMsgActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** What the chat page's reply rows show after a modification, a re-say or a back-trace, and the clear dialog's relation. */
@RunWith(RobolectricTestRunner::class)
class ChatReplyRowsTest {

    /**
     * The tests read the fake server's request log and state through this rule, and wait on
     * asynchronous work with its awaitUntil.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * The chat page close() destroys; a test that reopens the chat destroys the previous
     * controller itself before it reassigns this.
     */
    private var page: ActivityController<ChatMessageActivity>? = null

    // the replies come when the test pulls them (LongConnection.pullOnce), not from a loop an earlier test started
    @Before
    fun stopLoop() {
        LongConnection.stop()
    }

    @After
    fun close() {
        // The safe calls make this do nothing when a test failed before any chat was opened.
        page?.pause()?.stop()?.destroy()
    }

    /**
     * The newest message of mType 62, laid out as a row; the holder cast throws if that row is
     * bound to another holder class, and holder's check throws if no such message exists.
     */
    private fun ChatMessageActivity.lastReply() = holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 }

    /**
     * Joins the version label and the text with one space, e.g. "2/3 " and the text, so one string
     * assertion covers both.
     */
    private fun ChatMessageActivity.shown() = lastReply().binding.let { "${it.reSayIndex.text} ${it.messageContent.text}" }

    /**
     * Long-press opens a popup whose modify entry starts ChatModifyMsgActivity; Robolectric only
     * records that start, so the edit page is built from the recorded intent, filled and saved
     * here.
     */
    private fun ChatMessageActivity.modifyLastReply(text: String) {
        lastReply().binding.messageContent.performLongClick()
        val app = RuntimeEnvironment.getApplication()
        // latestPopupWindow is the popup the long click just showed; the modify view is looked up
        // in its content.
        shadowOf(app).latestPopupWindow.contentView!!.findViewById<View>(R.id.modify_view)!!.performClick()
        // The start may come after the click returns, so the intent is awaited before it is taken.
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val edit = Robolectric.buildActivity(ChatModifyMsgActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        edit.get().findViewById<EditText>(R.id.msg_edit)!!.setText(text)
        edit.get().findViewById<View>(R.id.save)!!.performClick()
        // The save click leads the edit page to finish itself; the page is torn down only after
        // that, so the save has gone through first.
        backend.awaitUntil { edit.get().isFinishing }
        edit.pause().stop().destroy()
    }

    // the last reply said again (as the re-say page's result asks), its new version pulled in
    private fun ChatMessageActivity.reSayLastReply() {
        // Keeps the adapter entry itself, because the first wait below ends only once this entry
        // has left the list.
        val old = adapter.list.last { it is ChatMessageData && it.mType == 62 } as ChatMessageData
        viewModel.regenerate(this, otherMember, old, null, "")
        // Both conditions together mark the re-say as under way: the old version is gone and input
        // is disabled, so the pull below has a new version to bring.
        backend.awaitUntil { old !in adapter.list && viewModel.enabledState.value == false }
        // The new version arrives only through this pull, since the push loop is stopped in
        // stopLoop.
        LongConnection.pullOnce()
        // Done once input is enabled again and no streaming placeholder (isisBizOutStreamMsg) is
        // left in the list.
        backend.awaitUntil { viewModel.enabledState.value == true && adapter.list.none { it is ChatMessageData && it.isisBizOutStreamMsg() } }
    }

    private fun ChatMessageActivity.switchVersion(arrow: (ChatMessageOtherAudioTextHolder) -> View) {
        // Counting switch requests before the click lets the wait notice a new one even when
        // earlier switches were made in the same test.
        val switches = backend.server.requests("/chitchat/switch_repeat_msg").size
        // Moves the main looper's clock one second forward before the arrow is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        arrow(lastReply()).performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/switch_repeat_msg").size > switches }
    }

    // A modified reply shows its new text in its row at once, and again when the chat is opened anew
    @Test
    fun modifiedReplyShowsItsNewText() {
        backend.signInNewAccount("device-modified-text")
        // The text and its pulled reply come before the chat opens, so the reply is in the history
        // the page loads.
        sendText(7711L, "你好")
        LongConnection.pullOnce()
        val activity = backend.openChat(7711L).also { page = it }.get()
        // openChat waits only for some message, so the reply of mType 62 is awaited separately.
        backend.awaitUntil { activity.adapter.list.any { it is ChatMessageData && it.mType == 62 } }

        activity.modifyLastReply("你好呀，今天想聊点什么")
        backend.awaitUntil { activity.lastReply().binding.messageContent.text.toString() == "你好呀，今天想聊点什么" }
        // The first page is destroyed here so close() only has the reopened one to tear down.
        page!!.pause().stop().destroy()
        val again = backend.openChat(7711L).also { page = it }.get()
        // The reopened page shows the new text too, so the change outlives the first page's
        // in-memory list.
        assertEquals("你好呀，今天想聊点什么", again.lastReply().binding.messageContent.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A reply said three times shows each version with its own text through the arrows, and a version
    // modified stays the one shown
    @Test
    fun replyVersionsShowTheirOwnTextAndStayWhenModified() {
        backend.signInNewAccount("device-versions")
        sendText(7712L, "你好")
        LongConnection.pullOnce()
        val activity = backend.openChat(7712L).also { page = it }.get()
        backend.awaitUntil { activity.adapter.list.any { it is ChatMessageData && it.mType == 62 } }
        // Two re-says on top of the first reply give three versions, with the newest shown: the
        // label reads 3/3.
        repeat(2) { activity.reSayLastReply() }

        assertEquals("3/3 换个说法（2）：关于“你好”，我想多聊聊。", activity.shown())
        // Previous steps 3/3 to 2/3, then 2/3 to 1/3; the later next steps back to 2/3, the
        // version then modified.
        activity.switchVersion { it.binding.switchPrevious }
        assertEquals("2/3 换个说法（1）：关于“你好”，我想多聊聊。", activity.shown())
        activity.switchVersion { it.binding.switchPrevious }
        assertEquals("1/3 你说“你好”，我听到了。", activity.shown())
        activity.switchVersion { it.binding.switchNext }
        activity.modifyLastReply("你好呀，今天想聊点什么")
        // After the modification the row still shows version 2 of 3, with the new text.
        backend.awaitUntil { activity.shown() == "2/3 你好呀，今天想聊点什么" }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The replies a re-say and a back-trace drop take their time rows with them
    @Test
    fun droppedRepliesLeaveNoTimeRow() {
        backend.signInNewAccount("device-time-rows")
        sendText(7713L, "你好")
        val activity = backend.openChat(7713L).also { page = it }.get()
        // The wait expects i + 2 replies: 2 after 第一句话 and 3 after 第二句话, so the first text's reply
        // is counted with them.
        listOf("第一句话", "第二句话").forEachIndexed { i, say ->
            sendText(7713L, say)
            LongConnection.pullOnce()
            backend.awaitUntil { activity.adapter.list.count { it is ChatMessageData && it.mType == 62 } == i + 2 }
        }
        // Counts time rows (Long entries) not directly followed by a message; e.g. [Long, msg,
        // Long] gives 1, since getOrNull past the end yields null, which is not a ChatMessageData.
        val lone = { activity.adapter.list.indices.count { activity.adapter.list[it] is Long && activity.adapter.list.getOrNull(it + 1) !is ChatMessageData } }

        // The re-say replaces the last reply; its time row must leave with it.
        activity.reSayLastReply()
        assertEquals(0, lone())
        // The first reply comes right before 第一句话 in the chat, so back-tracing it drops everything
        // after.
        val first = activity.adapter.list.first { it is ChatMessageData && it.mType == 62 }
        activity.holder<ChatMessageOtherAudioTextHolder> { it == first }.binding.messageContent.performLongClick()
        shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView!!.findViewById<View>(R.id.back_trace_view)!!.performClick()
        // The back-trace is done once the input holds 第一句话, the text sent right after the chosen
        // reply.
        backend.awaitUntil { activity.binding.inputEditText.text.toString() == "第一句话" }
        assertEquals(0, lone())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The clear-chat dialog shows the session's favorability and days together
    @Test
    fun clearDialogShowsTheRelation() {
        backend.signInNewAccount("device-clear-relation")
        sendText(7714L, "你好")
        val activity = backend.openChat(7714L).also { page = it }.get()
        // The dialog reads the relation, so it is awaited in the role status before the menu item
        // is clicked.
        backend.awaitUntil { activity.viewModel.roleStatusLiveData.value?.relationInfo != null }

        activity.binding.rightMenu.binding.clearChat.performClick()
        // The cast throws if the latest dialog is of another class.
        val dialog = ShadowDialog.getLatestDialog() as ChatDeleteCompletelyDlg
        assertEquals("好感度：1", dialog.findViewById<TextView>(R.id.favorability)!!.text.toString())
        assertEquals("1天", dialog.findViewById<TextView>(R.id.accompanying_days)!!.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
