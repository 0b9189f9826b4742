/*
 * Says one line through StoryPlayer, then builds the inspiration bar on the same model and reloads
 * it until its container holds items. It expects two suggestions, each containing the line. A
 * TimerCutDown started for the second shown message reports the remaining seconds on each tick,
 * and the test collects them until "0".
 */
package com.garnenix.us.maga.ui.story

import backend.BackendRule
import com.garnenix.us.maga.ui.story.page.cutdown.TimerCutDown
import com.garnenix.us.maga.ui.story.page.inspiration.StoryInspirationItemView
import com.garnenix.us.maga.ui.story.page.inspiration.StoryInspirationView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The inspiration bar suggests replies to the role's last line; a voiced line's countdown ticks down to 0. */
@RunWith(RobolectricTestRunner::class)
class StoryInspirationTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun suggestsRepliesAndCountsDown() {
        val p = StoryPlayer(backend, "story-inspire")
        p.say("下雨了")
        val bar = StoryInspirationView(RuntimeEnvironment.getApplication()).apply { setViewModel(p.vm) }
        bar.reload()
        backend.awaitUntil { bar.binding.container.childCount > 0 }
        val texts = (0 until bar.binding.container.childCount).map {
            (bar.binding.container.getChildAt(it) as StoryInspirationItemView).binding.text.text.toString()
        }
        assertEquals(2, texts.size)
        assertEquals(true, texts.all { "下雨了" in it })

        val ticks = mutableListOf<String?>()
        // 2000 ms produces the ticks "2", "1" and "0": the starting value, one per second, and the
        // end.
        TimerCutDown().apply { bindOnTick { _, left -> ticks.add(left) } }.start(p.shown[1].uniqueId, 2000L)
        backend.awaitUntil(5_000) { ticks.lastOrNull() == "0" }
        assertEquals(listOf("2", "1", "0"), ticks)
    }
}
