/*
 * Calls TopicViewModel directly against the backend rule, with topics written into the server's
 * topic table by storedTopic. One test loads a topic's detail and hot posts through listener
 * callbacks, then saves an edit as the topic's maker. Another has a different member make the
 * topic and expects the edit to be refused with no brief stored. A third follows a topic already
 * removed from the table, and checks that exactly one /topic/attention request goes out and that
 * no uncaught exception reaches the test thread.
 */
package com.garnenix.us.maga.ui.topic

import backend.BackendRule
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.api.entity.TopicDetail
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.topic.model.TopicViewModel
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.ResultListener
import unnamed.TopicDetailListener

/** A topic's detail and its hot posts; its maker edits it and no one else may. */
@RunWith(RobolectricTestRunner::class)
class TopicViewModelTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Writes a topic row under a fresh id with only id, name and owner mid, and returns that id.
     * No brief is set.
     */
    private fun storedTopic(mid: Long): Long = backend.server.state.newId().also {
        backend.server.state.table("topic")[it.toString()] = JSONObject().put("id", it).put("topic", "读书").put("mid", mid)
    }

    /**
     * saveTopicEdit answers through a callback, so result stays null until it fires and the helper
     * polls for it. The fixed brief and title let callers check what was saved.
     */
    private fun edit(vm: TopicViewModel, tid: Long): Pair<Boolean, Topic?> {
        var result: Pair<Boolean, Topic?>? = null
        vm.saveTopicEdit(tid, 0, "每周一本", "书友") { ok, topic -> result = ok to topic }
        backend.awaitUntil { result != null }
        return result!!
    }

    @Test
    fun detailHotPostsAndEdit() {
        val me = backend.signIn()
        val tid = storedTopic(me.mid)
        val state = backend.server.state
        val pid = state.newId()
        // The post's topic is a nested object holding only the topic's id.
        state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid).put("content", "好书")
            .put("topic", JSONObject().put("id", tid))
        val vm = TopicViewModel()

        var detail: TopicDetail? = null
        vm.topicDetail(tid, object : TopicDetailListener {
            override fun onSuccess(topicDetail: TopicDetail) { detail = topicDetail }
            // Any error is rethrown instead of being swallowed.
            override fun onError(throwable: Throwable) = throw throwable
        })
        var posts: List<Post>? = null
        vm.loadPost("hot", tid, null, {}, object : ResultListener<Post> {
            override fun onSuccess(list: List<Post>, isLoadMore: Boolean) { posts = list }
            override fun onError(throwable: Throwable) = throw throwable
        })
        // Both loads run at once; the wait ends only when both callbacks have fired.
        backend.awaitUntil { detail != null && posts != null }
        assertEquals("读书", detail!!.topic!!.name)
        assertEquals(listOf(pid), posts!!.map { it.id })

        val (ok, edited) = edit(vm, tid)
        assertTrue(ok)
        assertEquals("每周一本", edited!!.brief)
        assertEquals("书友", edited.attsTitle)
    }

    @Test
    fun onlyTheMakerMayEdit() {
        // The topic is made by another member and then the default user signs in, so the edit
        // comes from someone who is not the maker.
        val other = backend.signIn("other")
        val tid = storedTopic(other.mid)
        backend.signIn()
        // A refused edit answers false with no topic.
        assertEquals(false to null, edit(TopicViewModel(), tid))
        // Reads the stored row back; this passes only if the stored brief is absent or empty.
        assertEquals("", JSONObject(backend.server.state.table("topic")[tid.toString()].toString()).optString("brief"))
    }

    // A refused follow (the topic is gone) is only logged: nothing reaches the thread as a crash.
    @Test
    fun aRefusedFollowDoesNotCrash() {
        backend.signIn()
        // The row is deleted right after it is made, so the id points to no topic.
        val tid = storedTopic(0).also { backend.server.state.table("topic").remove(it.toString()) }
        val thread = Thread.currentThread()
        // The thread's handler is swapped for one that records any crash. The finally block
        // restores it even if the wait fails.
        val before = thread.uncaughtExceptionHandler
        var crash: Throwable? = null
        thread.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            val vm = TopicViewModel()
            vm.attTopic(tid)
            // Waits on the view model's job, so the request and its failure handling have finished
            // before the checks.
            backend.awaitUntil { vm.job?.isCompleted == true }
        } finally {
            thread.uncaughtExceptionHandler = before
        }
        assertEquals(1, backend.server.requests("/topic/attention").size)
        assertEquals(null, crash)
    }
}
