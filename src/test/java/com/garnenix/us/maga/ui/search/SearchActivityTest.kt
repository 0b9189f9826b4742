/*
 * Exercises SearchActivity against topics and posts seeded in the server. Topics are written
 * straight into the topic table, and posts are sent through /post/create or the publish helper.
 * The tests type a word, tap search_action and read the views inside search_result_container. They
 * wait on those views together with the request log entries for /search/search_complex,
 * /search/topic, /search/post or /search/user. The last test closes one page and opens another to
 * check that the query went into the history and that tapping it searches again.
 */
package com.garnenix.us.maga.ui.search

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.garnenix.us.maga.ui.maga.post.clickable
import com.garnenix.us.maga.ui.maga.post.publish
import com.garnenix.us.maga.ui.message.shownTexts
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** On the screen: a search lists the matching topics; a keyword with no match shows the empty view instead. */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val backend = BackendRule()

    @Test
    fun matchListsTopicsAndNoMatchShowsEmpty() {
        val me = backend.signIn()
        val tid = backend.server.state.newId()
        // The topic is owned by the signed-in member, and its name 猫咪日常 contains the word 猫咪
        // searched below.
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        // search looks the list up again on each call, so each caller reads the list after its own
        // search.
        fun search(word: String): RecyclerView {
            activity.findViewById<EditText>(R.id.search_input)!!.setText(word)
            activity.findViewById<View>(R.id.search_action)!!.performClick()
            return activity.findViewById<View>(R.id.search_result_container)!!.findViewById(R.id.recycler_view)!!
        }

        val list = search("猫咪")
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // The 猫咪 search matches only the seeded topic, so exactly one item is listed.
        assertEquals(1, list.adapter!!.itemCount)

        val empty = search("狗狗")
        // A second search_complex request plus the list being hidden mark the 狗狗 search as done.
        backend.awaitUntil { backend.server.requests("/search/search_complex").size == 2 && empty.visibility == View.GONE }
        assertEquals(0, empty.adapter!!.itemCount)
    }

    // The topic tab's card shows the topic's post count.
    @Test
    fun topicShowsItsPostCount() {
        val me = backend.signIn()
        val tid = backend.server.state.newId()
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        // One text post in the topic makes the count 1 that the topic card must show as 1 帖子.
        backend.callAs(me, "/post/create", JSONObject().put("tid", tid).put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "喵"))))
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_input)!!.setText("猫咪")
        activity.findViewById<View>(R.id.search_action)!!.performClick()
        activity.findViewById<View>(R.id.search_tab_topic)!!.performClick()
        backend.awaitUntil { "1 帖子" in activity.findViewById<View>(R.id.search_result_container)!!.shownTexts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The users tab of a search no member's name matches says nothing was found, not that the search failed.
    @Test
    fun userTabWithNoMatchSaysNothingFound() {
        // The signed-in name 猫咪控 does not contain 狗狗, so the user search matches no member.
        backend.signIn("猫咪控")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.search_input)!!.setText("狗狗")
        activity.findViewById<View>(R.id.search_action)!!.performClick()
        activity.findViewById<View>(R.id.search_tab_user)!!.performClick()
        val results = activity.findViewById<View>(R.id.search_result_container)!!
        backend.awaitUntil { backend.server.requests("/search/user").isNotEmpty() && "没有找到相关内容" in results.shownTexts() }
        // The no-result text must appear and the failure text must not, which tells an empty
        // result apart from an error.
        assertTrue("搜索失败，请稍后再试" !in results.shownTexts())
    }

    // The hot words show before a search; a search opens its tabs (topics, posts, users) and is kept in
    // the history, which the next visit shows and searches again on a tap.
    @Test
    fun hotWordsTabsAndHistory() {
        val me = backend.signIn("猫咪控")
        val tid = backend.server.state.newId()
        backend.server.state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "猫咪日常").put("mid", me.mid)
        // A published post containing 猫咪 gives the post tab a result.
        backend.publish(me, "猫咪好可爱")
        val first = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val page = first.get()
        // Hot words are waited on before any search, and the seeded topic's name must be among
        // them.
        backend.awaitUntil { "猫咪日常" in page.findViewById<View>(R.id.search_hot)!!.shownTexts() }

        page.findViewById<EditText>(R.id.search_input)!!.setText("猫咪")
        page.findViewById<View>(R.id.search_action)!!.performClick()
        val results = page.findViewById<View>(R.id.search_result_container)!!
        // Each tab is paired with the path it must request; the loop waits for both that request
        // and a non-empty list.
        for ((tab, path) in listOf(R.id.search_tab_topic to "/search/topic", R.id.search_tab_post to "/search/post", R.id.search_tab_user to "/search/user")) {
            page.findViewById<View>(tab)!!.performClick()
            // The safe call is used because the recycler may not exist yet inside the container
            // when the tab is first shown.
            backend.awaitUntil { backend.server.requests(path).isNotEmpty() && (results.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount ?: 0) > 0 }
        }
        // The first page is destroyed before a new page is built, and the new page must show the
        // saved history.
        first.pause().stop().destroy()

        val again = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val history = again.findViewById<View>(R.id.search_history)!!
        // The history holds exactly one entry, the query 猫咪.
        assertEquals(listOf("猫咪"), history.shownTexts())
        history.clickable("猫咪")!!.performClick()
        // The first page's search made one search_complex request, so the history tap must make it
        // two.
        backend.awaitUntil { backend.server.requests("/search/search_complex").size == 2 }
        // Once the search runs, the search_start view is hidden.
        assertTrue(again.findViewById<View>(R.id.search_start)!!.visibility == View.GONE)
        assertEquals(emptyList<String>(), backend.server.unhandled())
        again.finish()
    }
}
