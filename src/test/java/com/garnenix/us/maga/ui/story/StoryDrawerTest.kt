package com.garnenix.us.maga.ui.story

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.core.view.GravityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.message.chat.biz.service.signInNewAccount
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.page.dialog.ReplaySheetDialog
import com.garnenix.us.maga.ui.story.service.StoryModel
import com.garnenix.us.maga.ui.widget.drawer.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.SingleVoiceProxy
import java.time.Duration

/**
 * On the story page: `more` opens the drawer at the end, whose voice toggle saves the story's chat config and
 * whose replay item opens the replay sheet; the role's voiced line plays its audio to the end.
 */
@RunWith(RobolectricTestRunner::class)
class StoryDrawerTest {
    @get:Rule
    val backend = BackendRule()

    private fun openStory(name: String): Pair<org.robolectric.android.controller.ActivityController<AiStoryActivity>, StoryModel> {
        backend.signInNewAccount(name)
        val intent = Intent(RuntimeEnvironment.getApplication(), AiStoryActivity::class.java)
            .putExtra("__intent_data", 900L).putExtra("__intent_session", 7L) // the role's mid, the story id
        val controller = Robolectric.buildActivity(AiStoryActivity::class.java, intent).setup()
        val vm = ViewModelProvider(controller.get())[StoryModel::class.java]
        backend.awaitUntil { vm.storyInfo != null }
        return controller to vm
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

    /** A finger's tap at [view]'s centre on the screen, routed by position from the window's root view. */
    private fun tapOnScreen(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
            view.rootView.dispatchTouchEvent(event)
            event.recycle()
        }
    }

    @Test
    fun moreOpensTheDrawerWithTheVoiceToggleAndReplay() {
        val (controller, _) = openStory("story-drawer")
        val page = controller.get()
        val drawer = page.findViewById<DrawerLayout>(R.id.drawer)!!

        page.findViewById<View>(R.id.more)!!.performClick()
        // the drawer slides as it is drawn: computeScroll stands for the frames
        backend.awaitUntil { idle(); drawer.computeScroll(); drawer.isDrawerOpen(GravityCompat.END) }

        // voice auto-play is on by default: the toggle turns it off
        page.findViewById<View>(R.id.voice_layout)!!.performClick()
        backend.awaitUntil { backend.server.requests("/config/set_event_chat_config").isNotEmpty() }
        assertFalse(backend.server.requests("/config/set_event_chat_config").single().body.getBoolean("enable_voice"))

        // 重玩 is touched where it shows: the drawer lies over the page's content and takes the touch
        tapOnScreen(page.findViewById(R.id.replay_layout)!!)
        backend.awaitUntil { idle(); drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.END) }
        val content = page.findViewById<android.view.ViewGroup>(android.R.id.content)!!
        assertTrue((0 until content.childCount).any { (content.getChildAt(it) as? ReplaySheetDialog)?.isShowing == true })
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }

    @Test
    fun theRolesVoicedLinePlaysToItsEnd() {
        val (controller, _) = openStory("story-voice")
        val page = controller.get()
        page.findViewById<EditText>(R.id.input_field)!!.setText("你好")
        page.findViewById<View>(R.id.send)!!.performClick()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter as FlowAdapter
        val voice = list.mExtend[AiStoryActivity.audioPlayerKey] as SingleVoiceProxy

        // the reply's line is handed to the player (a short tone may play through within one step of the clock)
        backend.awaitUntil(15_000) { idle(); voice.currentAudio != null }
        // the end releases the player and keeps the part; a failure would reset both (the line's tone lasts a second
        // a character: the clock moves on a second a step, so a slow machine reaches the end too)
        backend.awaitUntil(30_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); voice.mediaPlayer == null }
        assertNotNull(voice.currentAudio)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }
}
