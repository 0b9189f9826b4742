/*
 * Seeds the server state directly with a topic, two posts and two members. It then checks the hot
 * list from SearchRepository and the four tabs a SearchViewModel loads for the keyword 猫咪. Each
 * tab reports through a callback into a local that starts null, and the test waits until every one
 * is set. The second test reads the recorded requests to check that a keyword repeated from the
 * history asks for the first page again.
 */
package com.garnenix.us.maga.ui.search

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.search.model.SearchRepository
import com.garnenix.us.maga.ui.search.model.SearchViewModel
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The hot list, then the user, post and topic tabs of a search, against the stand-in's state. */
@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun hotListThenUserPostAndTopicTabs() {
        val me = backend.signIn("猫咪控")
        // A second member whose name lacks the keyword, so the user tab must leave it out.
        backend.signIn("狗狗")
        val state = backend.server.state
        val tid = state.newId()
        state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        // Adds a topic_att row keyed by member id and topic id, linking the signed-in member to
        // the topic.
        state.table("topic_att")["${me.mid}>$tid"] = true
        // Only the first post's text contains the keyword, so the post tab expects exactly one
        // result.
        for (text in listOf("猫咪很可爱", "今天下雨")) state.newId().let {
            state.table("post")[it.toString()] = JSONObject().put("id", it).put("mid", me.mid).put("content", text)
        }
        assertEquals(listOf("猫咪日常"), runBlocking { SearchRepository().fetchHotSearch() }.list!!.map { it.title })

        val vm = SearchViewModel()
        vm.newSearch("猫咪")
        var users: List<String>? = null
        var posts: List<String?>? = null
        var topics: List<String>? = null
        var complex: List<Any>? = null
        vm.search("猫咪") { _, list -> users = list?.map { it.name.orEmpty() } }
        vm.loadMorePosts("猫咪") { _, list -> posts = list?.map { it.content } }
        vm.loadTopics("猫咪") { _, list -> topics = list?.map { it.name } }
        vm.searchTopics("猫咪") { _, list -> complex = list }
        // The loads finish off the test thread; a null local means that tab has not reported yet.
        backend.awaitUntil { users != null && posts != null && topics != null && complex != null }
        assertEquals(listOf("猫咪控"), users)
        assertEquals(listOf("猫咪很可爱"), posts)
        assertEquals(listOf("猫咪日常"), topics)
        assertEquals(1, complex!!.size)
    }

    // A keyword searched again from the history starts its results over at the first page.
    @Test
    fun historyKeywordStartsAtTheFirstPage() {
        val me = backend.signIn()
        val tid = backend.server.state.newId()
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        val vm = SearchViewModel()
        vm.newSearch("猫咪")
        var complex: List<Any>? = null
        vm.searchTopics("猫咪") { _, list -> complex = list }
        backend.awaitUntil { complex != null }

        vm.history.search("猫咪")
        complex = null
        var done = false
        vm.searchTopics("猫咪") { _, list -> complex = list; done = true }
        backend.awaitUntil { done }
        // Cursor 1 on the last request shows the repeat started over instead of continuing from
        // the earlier page.
        assertEquals("1", backend.server.requests("/search/search_complex").last().body.getString("cursor"))
        assertEquals(1, complex?.size)
    }
}
