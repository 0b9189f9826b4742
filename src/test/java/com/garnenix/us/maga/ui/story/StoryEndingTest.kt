/*
 * Plays an AI story through StoryPlayer against BackendRule and checks what a finished story
 * yields. The first test covers the ending result, the moments and their locked state, the chat
 * history, and restart. The second test goes through the screens: the finished story page opens
 * the end page for a result, and a moment opens its detail with its picture. In the same test, the
 * replay sheet's restart returns a result that makes the story page ask the server to restart. The
 * third test opens the moments sheet after two turns. In these tests the third line a player says
 * ends the story.
 */
package com.garnenix.us.maga.ui.story

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.story.AiStoryMoment
import com.garnenix.us.maga.ui.story.page.AiStoryActivity
import com.garnenix.us.maga.ui.story.page.dialog.ReplaySheetDialog
import com.garnenix.us.maga.ui.story.page.end.AiStoryEndActivity
import com.garnenix.us.maga.ui.story.page.end.card.ABEndCard
import com.garnenix.us.maga.ui.story.page.moment.AiStoryMomentDetailActivity
import com.garnenix.us.maga.ui.story.service.StoryModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** A story played to its end gives the ending card and its moments; replay history; restart; the story page's moments sheet. */
@RunWith(RobolectricTestRunner::class)
class StoryEndingTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun endingMomentsHistoryRestart() {
        val p = StoryPlayer(backend, "story-end")
        p.say("我推开门")
        assertNull("no ending before the last turn", runBlocking { p.vm.getStoryEndRet() })
        // After one turn, of the three moments only the first is unlocked.
        assertEquals(listOf(false, true, true), runBlocking { p.vm.loadMomentList() }!!.map { it.isLocked() })

        p.say("走进雨里")
        p.say("回头看你")
        // The third line finishes the story, and the result is the A ending.
        val end = runBlocking { p.vm.getStoryEndRet() }!!
        assertTrue(end.isAEnd())
        // The third moment now carries the text of the third line.
        assertEquals("回头看你", runBlocking { p.vm.loadMomentList() }!![2].content)
        // 9 is three turns of three messages each; StoryPlayTest shows a single turn leaving three
        // messages in history.
        assertEquals(9, runBlocking { p.vm.loadHistory() }!!.messageList!!.size)

        // Restart succeeds and leaves the history empty.
        assertTrue(runBlocking { p.vm.restartStory() })
        assertTrue(runBlocking { p.vm.loadHistory() }!!.messageList!!.isEmpty())
    }

    // The page of a story played to its end opens the end page (its end footer's click), whose unlocked moment opens its
    // picture, and "重新开始" (replay) hands 1002 back, which restarts the story.
    @Test
    fun endPageMomentShowsItsPictureAndReplayRestarts() {
        val p = StoryPlayer(backend, "story-restart")
        listOf("我推开门", "走进雨里", "回头看你").forEach { p.say(it) }
        // Advances the main looper 200 ms at a time; the waits below call it so posted and delayed
        // UI work runs between their checks.
        val idle = { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val story = Robolectric.buildActivity(AiStoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AiStoryActivity::class.java)
            .putExtra("__intent_data", 900L).putExtra("__intent_session", 7L)).setup()
        // a won story shows its end footer and opens the end page through it
        backend.awaitUntil { idle(); shadowOf(story.get()).peekNextStartedActivityForResult() != null }
        assertEquals(View.VISIBLE, story.get().findViewById<View>(R.id.end_footer)!!.visibility)
        // Takes the for-result intent off the queue; it is needed again below to deliver the end
        // page's result.
        val toEnd = shadowOf(story.get()).nextStartedActivityForResult
        // The end page is built from the intent the story page started, so it gets the story's
        // extras.
        val end = Robolectric.buildActivity(AiStoryEndActivity::class.java, toEnd.intent).setup()
        val moments = end.get().findViewById<RecyclerView>(R.id.recycler)!!
        // Waits until the end page lists all three moment cards.
        backend.awaitUntil { idle(); moments.childCount == 3 }
        moments.getChildAt(0).performClick()
        // Builds the moment detail page from the intent that the first card's click started.
        val detail = Robolectric.buildActivity(AiStoryMomentDetailActivity::class.java, shadowOf(end.get()).nextStartedActivity).setup()
        // The wait below detects the picture load as a request on the backend for the cover URL's
        // path, which is the part after the host.
        val cover = runBlocking { p.vm.loadMomentList() }!![0].coverUrl!!
        backend.awaitUntil { idle(); backend.server.requests(cover.substringAfter(backend.server.host())).isNotEmpty() }
        // the picture fills its card (less the border), and the end card's picture its card
        val card = detail.get().findViewById<View>(R.id.s_card_foreground)!!
        // Using half the card's height as the bound leaves room for the border.
        assertTrue(detail.get().findViewById<View>(R.id.s_end_cover)!!.height > card.height / 2)
        detail.pause().stop().destroy()
        // goto_reward shows the ending card; its heights are compared only once it is shown and
        // laid out with a width.
        end.get().findViewById<View>(R.id.goto_reward)!!.performClick()
        val endCard = end.get().findViewById<ABEndCard>(R.id.ab_end_card)!!
        backend.awaitUntil { idle(); endCard.isShown && endCard.binding.sCardForeground.width > 0 }
        assertEquals(endCard.binding.sCardForeground.height, endCard.binding.abEndCover.height)
        end.get().onBackPressed()

        end.get().findViewById<View>(R.id.re_play)!!.performClick()
        val content = end.get().findViewById<android.view.ViewGroup>(android.R.id.content)!!
        // The replay sheet is added as a view under the content frame rather than shown as a
        // Dialog, so it is searched for there; single() fails if there are none or several.
        val sheet = (0 until content.childCount).map { content.getChildAt(it) }.filterIsInstance<ReplaySheetDialog>().single()
        val restart = sheet.findViewById<android.widget.TextView>(R.id.extra_view)!!
        assertEquals("重新开始", restart.text.toString())
        restart.performClick()
        // Tapping restart finishes the end page with a result.
        assertTrue(end.get().isFinishing)
        // Delivers the end page's result code and data to the story page by hand, matched to the
        // intent it started; the page answers by calling /event/restart.
        shadowOf(story.get()).receiveResult(toEnd.intent, shadowOf(end.get()).resultCode, shadowOf(end.get()).resultIntent)
        backend.awaitUntil { idle(); backend.server.requests("/event/restart").isNotEmpty() }
        assertTrue(runBlocking { p.vm.loadHistory() }!!.messageList!!.isEmpty())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        end.destroy()
        story.pause().stop().destroy()
    }

    // After two turns, the story page's moments sheet: a locked card does nothing, an unlocked one opens its moment.
    @Test
    fun momentsSheetOpensAnUnlockedMoment() {
        val p = StoryPlayer(backend, "story-moments")
        listOf("我推开门", "走进雨里").forEach { p.say(it) }
        val story = Robolectric.buildActivity(AiStoryActivity::class.java, Intent(RuntimeEnvironment.getApplication(), AiStoryActivity::class.java)
            .putExtra("__intent_data", 900L).putExtra("__intent_session", 7L)).setup()
        val page = story.get()
        // The story must be loaded before the moments entry is clicked.
        backend.awaitUntil { ViewModelProvider(page)[StoryModel::class.java].storyInfo != null }
        page.findViewById<View>(R.id.moment_entry)!!.performClick()
        // Here the moments sheet is a Dialog, unlike the replay sheet, so it is found through
        // ShadowDialog.
        val cards = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { cards.adapter!!.itemCount == 3 }
        // Measured and laid out by hand at 1080×1920 so the view holders are bound;
        // findViewHolderForAdapterPosition returns null for positions with no bound holder.
        cards.measure(1080, 1920); cards.layout(0, 0, 1080, 1920)
        // After two turns the card at position 2 is still locked, so clicking it starts nothing.
        cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertNull(shadowOf(page).peekNextStartedActivity())
        // The card at position 1 was unlocked by the second line, and its moment is passed in the
        // "__intent_data" extra.
        cards.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val detail = shadowOf(page).nextStartedActivity
        assertEquals(AiStoryMomentDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("走进雨里", detail.getParcelableExtra<AiStoryMoment>("__intent_data")!!.content)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        story.pause().stop().destroy()
    }
}
