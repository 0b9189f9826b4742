/*
 * Drives the little-joys pages from a real chat page. Each test signs in, sends one line to 7501,
 * opens that chat with openChat and taps plus and the op panel's create entry. It then builds
 * ChatCreateJoysActivity from the intent the chat started. The page must show its intro text
 * before the idea is typed and submitted; the test then waits for the result card's controls.
 * Confirmation dialogs are answered through Dialog.tap at the end of the file. That helper sends a
 * real down/up touch to the button's centre instead of calling performClick, so the button's
 * height, label and hit area are checked as well.
 */
package com.garnenix.us.maga.ui.message.chat.littlejoys

import android.app.Dialog
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.dialog.MagaDialog
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.chat.biz.ui.holder.openChat
import com.garnenix.us.maga.ui.message.chat.littlejoys.edit.ChatEditInspireEventActivity
import com.garnenix.us.maga.ui.message.chat.littlejoys.myjoys.ChatMyInspireEventsActivity
import com.garnenix.us.maga.ui.message.shownTexts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Little joys, from the chat page's op panel: generate a story from an idea, enter it, find it under mine. */
@RunWith(RobolectricTestRunner::class)
class ChatCreateJoysActivityTest {

    @get:Rule
    val backend = BackendRule()

    // The generated event is entered (the character opens it in the chat) and listed as mine, where its delete asks first.
    @Test
    fun generatedEventIsEnteredAndListed() {
        val me = backend.signIn("joys")
        // One message first, so a chat with 7501 exists to be opened.
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7501L).put("content", "嗨").put("session_type", 1))
        // from the chat page's op panel
        val chat = backend.openChat(7501L)
        chat.get().binding.plusBtn.performClick()
        chat.get().binding.opPanel.binding.opCreateJoys.performClick()
        val page = Robolectric.buildActivity(ChatCreateJoysActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        // The intro text filling in is the sign that the page's first load has come back.
        backend.awaitUntil { page.get().findViewById<android.widget.TextView>(R.id.intro_desc)!!.text.isNotEmpty() }
        page.get().findViewById<EditText>(R.id.inspire_edit)!!.setText("一起去看流星雨")
        page.get().findViewById<View>(R.id.submit_btn)!!.performClick()
        val enter = page.get().findViewById<View>(R.id.enter_event_btn)!!
        // isShown also needs every ancestor to be visible, so this waits for the result card
        // itself, not only the button.
        backend.awaitUntil { enter.isShown && enter.isEnabled }
        // the result card gives the opening line once, after who says it
        assertEquals("角色7501：我们就从“一起去看流星雨”开始吧。", page.get().findViewById<android.widget.TextView>(R.id.char_speech_block)!!.text.toString())
        enter.performClick()
        // Entering is checked only by the request reaching the server.
        backend.awaitUntil { backend.server.requests("/chitchat/enter_inspire_event").isNotEmpty() }

        page.get().findViewById<View>(R.id.my_events)!!.performClick()
        // Built from the intent that my_events started, as the other page transitions are.
        val mine = Robolectric.buildActivity(ChatMyInspireEventsActivity::class.java, shadowOf(page.get()).nextStartedActivity).setup()
        backend.awaitUntil { mine.get().window.decorView.shownTexts().any { "一起去看流星雨" in it } }

        // its delete asks first, on the common dialog: 取消 keeps the event, 确定 removes it
        val delete = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            mine.get().findViewById<View>(R.id.delete_icon)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog() as MagaDialog
        }
        // Each delete() call advances the main looper a second before clicking the icon, so the
        // two calls are at least a second apart. It returns the newest dialog cast to MagaDialog;
        // any other dialog type fails the cast.
        delete().tap(R.id.dialog_negative, "取消")
        assertTrue(backend.server.requests("/chitchat/del_my_inspire_event").isEmpty())
        // After 确定, the test waits until no shown text on the page still holds the event's idea.
        delete().tap(R.id.dialog_positive, "确定")
        backend.awaitUntil { mine.get().window.decorView.shownTexts().none { "一起去看流星雨" in it } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        // Every activity built in the test is destroyed, the chat last.
        listOf(page, mine, chat).forEach { it.destroy() }
    }

    // The result card's pencil opens the edit page; a line changed there and saved shows on the card.
    @Test
    fun editedLineShowsOnTheCard() {
        val me = backend.signIn("joys")
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7501L).put("content", "嗨").put("session_type", 1))
        val chat = backend.openChat(7501L)
        chat.get().binding.plusBtn.performClick()
        chat.get().binding.opPanel.binding.opCreateJoys.performClick()
        val page = Robolectric.buildActivity(ChatCreateJoysActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        backend.awaitUntil { page.get().findViewById<android.widget.TextView>(R.id.intro_desc)!!.text.isNotEmpty() }
        page.get().findViewById<EditText>(R.id.inspire_edit)!!.setText("一起去看流星雨")
        page.get().findViewById<View>(R.id.submit_btn)!!.performClick()
        val pencil = page.get().findViewById<View>(R.id.edit_icon)!!
        backend.awaitUntil { pencil.isShown }

        pencil.performClick()
        // The request intent is kept so that receiveResult can match the result to it.
        val request = shadowOf(page.get()).nextStartedActivity
        val edit = Robolectric.buildActivity(ChatEditInspireEventActivity::class.java, request).setup()
        val content = edit.get().findViewById<EditText>(R.id.content_edit)!!
        // tapping the field scrolls it into view
        content.requestFocus()
        content.setText("流星雨落在海面上")
        edit.get().findViewById<View>(R.id.save_btn)!!.performClick()
        // Saving finishes the edit page, and its finishing is the sign that its result is set.
        backend.awaitUntil { edit.get().isFinishing }
        // Robolectric does not pass results between separately built activities, so the edit
        // page's result code and intent are delivered to the page by hand.
        shadowOf(page.get()).receiveResult(request, shadowOf(edit.get()).resultCode, shadowOf(edit.get()).resultIntent)
        backend.awaitUntil { "流星雨落在海面上" in page.get().window.decorView.shownTexts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(edit, page, chat).forEach { it.destroy() }
    }

    // The clear button asks first: 取消 keeps the generated event, 清除 clears it.
    @Test
    fun clearAsksFirstAndOnlyClearClears() {
        val me = backend.signIn("joys")
        backend.callAs(me, "/chat/say", JSONObject().put("touser", 7501L).put("content", "嗨").put("session_type", 1))
        val chat = backend.openChat(7501L)
        chat.get().binding.plusBtn.performClick()
        chat.get().binding.opPanel.binding.opCreateJoys.performClick()
        val page = Robolectric.buildActivity(ChatCreateJoysActivity::class.java, shadowOf(chat.get()).nextStartedActivity).setup()
        backend.awaitUntil { page.get().findViewById<android.widget.TextView>(R.id.intro_desc)!!.text.isNotEmpty() }
        page.get().findViewById<EditText>(R.id.inspire_edit)!!.setText("一起去看流星雨")
        page.get().findViewById<View>(R.id.submit_btn)!!.performClick()
        val clear = page.get().findViewById<View>(R.id.inspire_clear_btn)!!
        backend.awaitUntil { clear.isShown }

        // Returns the latest dialog without a cast, since tap works on any Dialog.
        val ask = {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            clear.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowDialog.getLatestDialog()
        }
        // 取消 must close the dialog without sending a clear request.
        ask().tap(R.id.dialog_negative, "取消")
        assertTrue(backend.server.requests("/chitchat/clear_inspire_event").isEmpty())
        ask().tap(R.id.dialog_positive, "清除")
        // Passes only when both the clear request is recorded and the clear button is hidden
        // again.
        backend.awaitUntil { backend.server.requests("/chitchat/clear_inspire_event").isNotEmpty() && !clear.isShown }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(page, chat).forEach { it.destroy() }
    }
}

/** A finger's tap on the dialog's button [id] where it shows: the button reads [word], stands 44dp high at least (a bare word measures 41dp under the default graphics), and its answer closes the dialog. */
private fun Dialog.tap(id: Int, word: String) {
    // !! fails the test when the dialog has no view with this id.
    val button = findViewById<TextView>(id)!!
    assertEquals(word, button.text.toString())
    // 44dp is converted to pixels by the display density; at density 2.0 the button needs at least
    // 88px. The failure message gives the measured height.
    assertTrue("$word is ${button.height}px high", button.height >= 44 * button.resources.displayMetrics.density)
    // The position is relative to the window, which matches the coordinates the decor view
    // dispatches in.
    val at = IntArray(2).also { button.getLocationInWindow(it) }
    val down = SystemClock.uptimeMillis()
    // Down and up share one downTime and one point, so together they form a single tap at the
    // button's centre.
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(down, down, action, at[0] + button.width / 2f, at[1] + button.height / 2f, 0)
        // Dispatching to the decor view lets whatever view lies on top at that point take the
        // touch, so a view covering the button would catch the tap.
        window!!.decorView.dispatchTouchEvent(event)
        // Returns each obtained event to the MotionEvent pool.
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
    // The answer must close the dialog.
    assertFalse(isShowing)
}
