package com.garnenix.us.maga.ui.story

import backend.BackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** J11.2: a story played to its end gives the ending card and its moments; replay history; restart. */
@RunWith(RobolectricTestRunner::class)
class StoryEndingTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun endingMomentsHistoryRestart() {
        val p = StoryPlayer(backend, "story-end")
        p.say("我推开门")
        assertNull("no ending before the last turn", runBlocking { p.vm.getStoryEndRet() })
        assertEquals(listOf(false, true, true), runBlocking { p.vm.loadMomentList() }!!.map { it.isLocked() })

        p.say("走进雨里")
        p.say("回头看你")
        val end = runBlocking { p.vm.getStoryEndRet() }!!
        assertTrue(end.isAEnd())
        assertEquals("回头看你", runBlocking { p.vm.loadMomentList() }!![2].content)
        assertEquals(9, runBlocking { p.vm.loadHistory() }!!.messageList!!.size)

        assertTrue(runBlocking { p.vm.restartStory() })
        assertTrue(runBlocking { p.vm.loadHistory() }!!.messageList!!.isEmpty())
    }
}
