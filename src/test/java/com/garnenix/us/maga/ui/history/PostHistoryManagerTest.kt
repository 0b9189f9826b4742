package com.garnenix.us.maga.ui.history

import com.garnenix.us.maga.api.entity.Post
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/** Post history: a post that stays on screen is recorded, newest first; pending and cleared ones are not. */
@RunWith(RobolectricTestRunner::class)
class PostHistoryManagerTest {

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(200)
    }

    // The app queries the history off the main thread (LoadHistoryListTask); Room refuses the main thread.
    private fun history() = java.util.concurrent.Executors.newSingleThreadExecutor()
        .submit(java.util.concurrent.Callable { PostHistoryManager.queryHistory(0)!! }).get()

    @Before
    fun emptyHistory() {
        PostHistoryManager.clearAll()
        settle()
    }

    @Test
    fun recordedPostsComeBackNewestFirstAndClearAllEmptiesTheHistory() {
        PostHistoryManager.record(Post(id = 1L), "feed", 0L)
        settle()
        Thread.sleep(5)
        PostHistoryManager.record(Post(id = 2L), "feed", 0L)
        settle()
        assertEquals(listOf(2L, 1L), history().map { it.postId })

        PostHistoryManager.clearAll()
        settle()
        assertTrue(history().isEmpty())
    }

    @Test
    fun aPostScrolledAwayBeforeItsDelayIsNotRecorded() {
        PostHistoryManager.record(Post(id = 3L), "feed", 3000L)
        PostHistoryManager.clear()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5))
        settle()
        assertTrue(history().none { it.postId == 3L })
    }
}
