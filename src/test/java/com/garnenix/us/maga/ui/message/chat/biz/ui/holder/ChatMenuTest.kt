/*
 * Drives the open ChatMessageActivity the way a user does. Long-pressing a reply row opens a popup
 * menu whose buttons copy, like, collect, backtrack, report, dislike and modify. The drawer and
 * notice rows offer restarting the chat and hiding a notice. Each test signs in a fresh account,
 * sends texts so replies exist and opens the chat through openChat. It keeps the controller in
 * page so close() can tear it down. Results are checked through the requests the server saw, the
 * adapter list and the views. Every test ends by asserting that unhandled() is empty.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.holder

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.ChatMessageData
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.getMsgTipText
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.isDeletableTip
import com.garnenix.us.maga.ui.message.chat.biz.service.sendText
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.ChatFeedbackActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.ChatReportActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.FeedBackHelper
import com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.widget.FeedBackReasonView
import com.garnenix.us.maga.ui.message.chat.biz.ui.page.ChatMessageActivity
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.delete.ChatDeleteCompletelyDlg
import com.garnenix.us.maga.ui.message.chat.biz.ui.widget.editmsg.ChatModifyMsgActivity
import com.garnenix.us.maga.util.CommonUIUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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

/** The menus of the character's replies and notices on the open chat. */
@RunWith(RobolectricTestRunner::class)
class ChatMenuTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Held so close() can destroy the page even when an assertion fails midway. It stays null if a
     * test never opened a page.
     */
    private var page: ActivityController<ChatMessageActivity>? = null

    @After
    fun close() {
        // The null checks skip teardown when no page was opened.
        page?.pause()?.stop()?.destroy()
    }

    /**
     * Long-presses the content of a type-62 row and returns the content view of the latest popup
     * that Robolectric recorded. With first false, any type-62 row that holder picks will do. With
     * first true, only the row bound to the first type-62 item of the adapter list matches. Each
     * call opens a fresh menu, so each button below is clicked on its own popup.
     */
    private fun menuOn(activity: ChatMessageActivity, first: Boolean = false): View {
        val firstReply = activity.adapter.list.first { it is ChatMessageData && it.mType == 62 }
        val row = activity.holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 && (!first || it == firstReply) }
        row.binding.messageContent.performLongClick()
        // If the long click opened no popup, the !! throws here.
        return shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView!!
    }

    // Copy, like, collect and backtrack from the menu of a reply
    @Test
    fun replyMenuCopiesLikesCollectsAndBacktracks() {
        backend.signInNewAccount("device-menu")
        sendText(7701L, "早上好")
        sendText(7701L, "去散步吗")
        val activity = backend.openChat(7701L).also { page = it }.get()

        menuOn(activity).findViewById<View>(R.id.copy_view)!!.performClick()
        val clip = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read, and the check is a contains match on the second sent
        // text.
        assertTrue(clip.primaryClip!!.getItemAt(0).text.contains("去散步吗"))

        menuOn(activity).findViewById<View>(R.id.like_view)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/feedback").isNotEmpty() }
        // A like is recorded as a single /chitchat/feedback request with feedback_type 1.
        assertEquals(1, backend.server.requests("/chitchat/feedback").single().body.getInt("feedback_type"))

        menuOn(activity).findViewById<View>(R.id.collect_view)!!.performClick()
        // Collecting is checked only by the favorite-status request reaching the server.
        backend.awaitUntil { backend.server.requests("/chitchat/update_msg_favorite_status").isNotEmpty() }

        // the first reply is not the last row: its menu can trace the chat back to it
        val back = menuOn(activity, first = true).findViewById<View>(R.id.back_trace_view)!!
        assertEquals(View.VISIBLE, back.visibility)
        back.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/backtrack").isNotEmpty() }
        val firstReply = activity.adapter.list.first { it is ChatMessageData && it.mType == 62 } as ChatMessageData
        // The backtrack request must name the first type-62 item of the list, the same item that
        // menuOn(first = true) pressed.
        assertEquals(firstReply.msgId, backend.server.requests("/chitchat/backtrack").single().body.getLong("message_id"))
        // the page ends at that reply, the dropped say back in the input
        backend.awaitUntil { activity.adapter.list.last { it is ChatMessageData } == firstReply }
        assertEquals("去散步吗", activity.binding.inputEditText.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Report a reply with a listed reason, and give feedback on a disliked one
    @Test
    fun replyIsReportedAndFedBackWithReasons() {
        backend.signInNewAccount("device-report")
        sendText(7702L, "讲个故事")
        sendText(7702L, "再讲一个")
        val activity = backend.openChat(7702L).also { page = it }.get()
        // The reason lists are waited for because the report and feedback screens below read them.
        backend.awaitUntil { FeedBackHelper.getReportReasonList().isNotEmpty() && FeedBackHelper.getFeedBackReasonList().isNotEmpty() }
        val app = RuntimeEnvironment.getApplication()

        menuOn(activity).findViewById<View>(R.id.report_view)!!.performClick()
        // The report screen is built from the intent the menu started, since Robolectric records
        // the start instead of launching the activity.
        val report = Robolectric.buildActivity(ChatReportActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val confirm = report.get().findViewById<View>(R.id.confirm)!!
        // no reason chosen and nothing written: the report cannot be sent
        assertFalse(confirm.isEnabled)
        // the sheet on a 360x640 screen: the stand-in's first reason shows, and a finger's tap on it picks it
        val reason = FeedBackHelper.getReportReasonList().first()
        assertEquals("色情低俗", reason.reason)
        val dp = app.resources.displayMetrics.density
        val screen = report.get().window.decorView
        // Idles the main looper so posted layout work runs before the manual measure.
        shadowOf(Looper.getMainLooper()).idle()
        // Measures the window at 360 by 640 dp converted to pixels. At density 2, for example,
        // that is 720 by 1280.
        screen.measure(View.MeasureSpec.makeMeasureSpec((360 * dp).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((640 * dp).toInt(), View.MeasureSpec.EXACTLY))
        screen.layout(0, 0, screen.measuredWidth, screen.measuredHeight)
        // The label's parent is taken as the reason row. single() fails if the label shows more
        // than once.
        val row = ArrayList<View>().also { screen.findViewsWithText(it, reason.reason, View.FIND_VIEWS_WITH_TEXT) }.single().parent as View
        val shown = Rect()
        // The whole row must be visible with a non-zero height, or a tap at its centre could miss
        // it.
        assertTrue(row.getGlobalVisibleRect(shown) && shown.height() == row.height && row.height > 0)
        assertTrue(shown.top >= 0 && shown.bottom <= screen.height)
        val down = SystemClock.uptimeMillis()
        // A down and an up at the same point, 50 ms apart, act as a tap. The rect is in window
        // coordinates, and the decor view is laid out at 0,0.
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0))
        screen.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0))
        shadowOf(Looper.getMainLooper()).idle()
        // Confirm turns on once a reason is chosen.
        assertTrue(confirm.isEnabled)
        // the reason's one mark, on top where the tap shows, has turned on
        val mark = row.findViewById<View>(R.id.check_box)!!
        assertTrue(mark.isSelected && mark.getGlobalVisibleRect(Rect()) && (mark.parent as ViewGroup).indexOfChild(mark) == 1)
        confirm.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/report").isNotEmpty() }
        // The report carries the chosen reason's id first in report_reason_ids.
        assertEquals(reason.id, backend.server.requests("/chitchat/report").single().body.getJSONArray("report_reason_ids").getLong(0))
        report.pause().stop().destroy()
        // opened again, the sheet closes by a tap above it
        menuOn(activity).findViewById<View>(R.id.report_view)!!.performClick()
        val again = Robolectric.buildActivity(ChatReportActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val above = again.get().window.decorView
        above.measure(View.MeasureSpec.makeMeasureSpec((360 * dp).toInt(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec((640 * dp).toInt(), View.MeasureSpec.EXACTLY))
        above.layout(0, 0, above.measuredWidth, above.measuredHeight)
        val at = SystemClock.uptimeMillis()
        // 180 by 100 dp is mid-width and 100 dp from the top of the 360 by 640 dp window.
        above.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 180 * dp, 100 * dp, 0))
        above.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 180 * dp, 100 * dp, 0))
        shadowOf(Looper.getMainLooper()).idle()
        // isFinishing shows that the tap closed the sheet.
        assertTrue(again.get().isFinishing)
        again.pause().stop().destroy()

        menuOn(activity).findViewById<View>(R.id.dislike_view)!!.performClick()
        // The start of the feedback screen is waited for rather than assumed.
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ChatFeedbackActivity::class.java.name }
        val feedback = Robolectric.buildActivity(ChatFeedbackActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        // The second reason view of the first group is picked, and the request below must carry
        // reason id 11.
        val group = feedback.get().findViewById<ViewGroup>(R.id.reason_container)!!.getChildAt(0) as ViewGroup
        (group.getChildAt(1) as FeedBackReasonView).binding.container.performClick()
        feedback.get().findViewById<View>(R.id.confirm)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/feedback_reason").isNotEmpty() }
        assertEquals(11L, backend.server.requests("/chitchat/feedback_reason").single().body.getJSONArray("feedback_reason_ids").getLong(0))
        feedback.pause().stop().destroy()
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Modify the character's last reply from its menu, which stands beside the reply's bubble
    @Test
    fun lastReplyIsModified() {
        backend.signInNewAccount("device-modify")
        sendText(7703L, "你好")
        sendText(7703L, "今天做什么")
        val activity = backend.openChat(7703L).also { page = it }.get()
        val app = RuntimeEnvironment.getApplication()
        // the screen sizes the app reads at start, by which the menu is placed
        CommonUIUtils.initialize(app)
        // Waits for a positive density, because the menu is placed by the screen sizes that
        // CommonUIUtils reads.
        backend.awaitUntil { CommonUIUtils.density > 0f }

        // the menu of the last reply: a 160dp panel that stands above or below its bubble, not over it
        val menu = menuOn(activity)
        // Idles the looper so the popup is laid out before its size and position are read.
        shadowOf(Looper.getMainLooper()).idle()
        val bubble = activity.holder<ChatMessageOtherAudioTextHolder> { it.mType == 62 }.binding.msgWrapInner
        // Index 1 of the location array is the bubble's top on screen.
        val bubbleTop = IntArray(2).also { bubble.getLocationOnScreen(it) }[1]
        val panel = menu.rootView
        // The popup window's y offset is read as the panel's top.
        val menuTop = (panel.layoutParams as WindowManager.LayoutParams).y
        val dp = app.resources.displayMetrics.density
        // 160 dp in pixels: at density 2, that is 320.
        assertEquals((160 * dp).toInt(), panel.width)
        assertTrue(panel.height <= 115 * dp)
        // Either the panel ends at or above the bubble's top, or it starts at or below the
        // bubble's bottom. Any overlap fails.
        assertTrue(menuTop + panel.height <= bubbleTop || menuTop >= bubbleTop + bubble.height)
        val modify = menu.findViewById<View>(R.id.modify_view)!!
        assertEquals(View.VISIBLE, modify.visibility)
        // A non-zero size shows the button is laid out, not only marked visible.
        assertTrue(modify.width > 0 && modify.height > 0)
        modify.performClick()
        backend.awaitUntil { shadowOf(app).peekNextStartedActivity() != null }
        val edit = Robolectric.buildActivity(ChatModifyMsgActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        edit.get().findViewById<EditText>(R.id.msg_edit)!!.setText("我们去看海吧")
        val save = edit.get().findViewById<View>(R.id.save)!!
        // The save button must be at least 44 dp high.
        assertTrue(save.height >= 44 * dp)
        save.performClick()
        backend.awaitUntil { backend.server.requests("/chitchat/edit_chat_msg").isNotEmpty() }
        // The edit screen finishes once the edit has been sent.
        backend.awaitUntil { edit.get().isFinishing }
        assertEquals("我们去看海吧", backend.server.requests("/chitchat/edit_chat_msg").single().body.getString("content"))
        // the open page shows the modified reply in its row, still under the one time row of this chat
        backend.awaitUntil { activity.adapter.list.any { it is ChatMessageData && it.content.contains("我们去看海吧") } }
        val edited = activity.adapter.list.indexOfFirst { it is ChatMessageData && it.content.contains("我们去看海吧") }
        // Time rows are the Long entries of the list, and exactly one comes before the edited row.
        assertEquals(1, activity.adapter.list.subList(0, edited).count { it is Long })
        edit.pause().stop().destroy()
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A reply that fails review leaves a notice in its place, which the user deletes
    @Test
    fun reviewRejectNoticeIsDeleted() {
        backend.signInNewAccount("device-review")
        sendText(7704L, "我们去赌博吧")
        val activity = backend.openChat(7704L).also { page = it }.get()

        // Takes the last deletable tip in the list as the notice.
        val notice = activity.adapter.list.last { it is ChatMessageData && it.isDeletableTip() } as ChatMessageData
        assertTrue(notice.getMsgTipText().contains("未通过审核"))
        activity.holder<ChatMessageDeletableSysTipsHolder> { it == notice }.itemView.findViewById<View>(R.id.close)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chat/hide_message").isNotEmpty() }
        // The hide request names the notice by msgid.
        assertEquals(notice.msgId, backend.server.requests("/chat/hide_message").single().body.getLong("msgid"))
        // Waits for the notice to leave the adapter list after the server call.
        backend.awaitUntil { notice !in activity.adapter.list }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Restarting the chat from the drawer (after the dialog's countdown) leaves it empty; 取消 leaves it be
    @Test
    fun chatIsClearedFromTheDrawer() {
        backend.signInNewAccount("device-clear")
        sendText(7705L, "你好")
        val activity = backend.openChat(7705L).also { page = it }.get()

        activity.binding.rightMenu.binding.clearChat.performClick()
        val dialog = ShadowDialog.getLatestDialog() as ChatDeleteCompletelyDlg
        // Advances the main looper by 4 seconds so the dialog's countdown ends before its buttons
        // are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        // 取消 and 重启 side by side below the role's favourability and days
        fun top(id: Int) = IntArray(2).also { dialog.findViewById<View>(id)!!.getLocationInWindow(it) }[1]
        val days = dialog.findViewById<View>(R.id.accompanying_days)!!
        assertEquals(top(R.id.cancel), top(R.id.confirm))
        // Equal tops put cancel and confirm on one line. Cancel's top at or below the bottom of
        // the days view keeps both buttons under it.
        assertTrue(top(R.id.cancel) >= top(R.id.accompanying_days) + days.height)
        assertTrue(dialog.findViewById<View>(R.id.cancel)!!.width > 0 && dialog.findViewById<View>(R.id.confirm)!!.width > 0)
        dialog.findViewById<View>(R.id.confirm)!!.performClick()
        backend.awaitUntil { !dialog.isShowing }
        // Exactly one reset request here. The cancelled second round below must leave this count
        // at 1.
        assertEquals(1, backend.server.requests("/chitchat/reset_chat_archive").size)
        // The page holds no message rows once the reset is applied.
        backend.awaitUntil { activity.adapter.list.none { it is ChatMessageData } }

        // 取消 closes the dialog and restarts nothing
        activity.binding.rightMenu.binding.clearChat.performClick()
        val again = ShadowDialog.getLatestDialog() as ChatDeleteCompletelyDlg
        again.findViewById<View>(R.id.cancel)!!.performClick()
        // Cancel closes the dialog without the looper being idled.
        assertFalse(again.isShowing)
        assertEquals(1, backend.server.requests("/chitchat/reset_chat_archive").size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
