/*
 * Drives TopicDetailActivity against the backend rule in three flows. In each, a second account
 * created in the server state makes a topic, and in two flows also a text post, through callAs,
 * while the test's own user is signed in with signIn. The first flow waits for the post on the
 * page, walks the report dialogs, and checks the stored report row. The second attaches a
 * TopicHotFragment by hand and waits for the post inside it. The third opens the page through the
 * topicdetail link and checks that the follower text goes from 0 to 1 after a join.
 */
package com.garnenix.us.maga.ui.topic

import android.app.Activity
import android.content.Intent
import android.view.View
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.feedback.keepReportReasons
import com.garnenix.us.maga.ui.maga.post.clickInLatestDialog
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.topic.fragment.TopicHotFragment
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TopicDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    // A post just published to the topic shows as a live post on the topic page;
    // the page's report sends the picked reason.
    @Test
    fun newPostShowsAndTheTopicIsReported() {
        // The author is a separate account from the signed-in user, so the topic and post belong
        // to someone else.
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        backend.keepReportReasons()
        // The new topic's id is read from the response's topic object and used for both the intent
        // and the report check.
        val tid = backend.callAs(author, "/topic/create", JSONObject().put("topic", "徒步")).getJSONObject("topic").getLong("id")
        backend.callAs(author, "/post/create", JSONObject().put("tid", tid)
            .put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "周末去爬山"))))
        // Only the id is set on the Topic handed in the __intent_data extra; the page loads the
        // rest itself.
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity::class.java).putExtra("__intent_data", Topic(tid))
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        val root = page.window.decorView
        // the page loads its posts when its part is shown, or on a pull of the list
        backend.awaitUntil { page.supportFragmentManager.fragments.isNotEmpty() }
        // A pull-to-refresh is triggered only when no /topic/posts request went out on its own, so
        // the posts load either way.
        if (backend.server.requests("/topic/posts").isEmpty()) {
            page.findViewById<com.scwang.smart.refresh.layout.SmartRefreshLayout>(R.id.refresh_layout)!!.autoRefresh()
        }
        // Matches a text that begins with the post's content, so extra text after it still passes.
        backend.awaitUntil { root.shownTexts().any { it.startsWith("周末去爬山") } }

        // The report goes through three dialogs in order: the report action, then the reason, then
        // the confirm. Each click targets the latest dialog, so the order of these calls matters.
        page.findViewById<View>(R.id.report)!!.performClick()
        clickInLatestDialog(page.getString(R.string.str_report))
        clickInLatestDialog("话题不实")
        clickInLatestDialog(page.getString(R.string.confirm))
        backend.awaitUntil { backend.server.state.table("report").isNotEmpty() }
        // single() also checks that exactly one report row was stored.
        val sent = backend.server.state.table("report").values.single() as JSONObject
        assertEquals(tid, sent.getLong("obj_id"))
        // The reason picked by its label must be sent as code 7.
        assertEquals("7", sent.getString("reason_code"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }

    // The topic's hot part asks for its first page as it opens, and shows its posts.
    @Test
    fun hotPartShowsItsFirstPage() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        val tid = backend.callAs(author, "/topic/create", JSONObject().put("topic", "徒步")).getJSONObject("topic").getLong("id")
        backend.callAs(author, "/post/create", JSONObject().put("tid", tid)
            .put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "周末去爬山"))))
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity::class.java).putExtra("__intent_data", Topic(tid))
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, intent).setup().get()
        // Waiting for the title confirms the topic has loaded before the extra fragment is added.
        backend.awaitUntil { page.findViewById<android.widget.TextView>(R.id.title)!!.text.toString() == "徒步" }
        // The fragment reads the topic id from the __arguments_data argument. commitNow adds it
        // over the content view at once, so requireView works right away.
        val hot = TopicHotFragment().apply { arguments = android.os.Bundle().apply { putLong("__arguments_data", tid) } }
        page.supportFragmentManager.beginTransaction().add(android.R.id.content, hot).commitNow()
        backend.awaitUntil { hot.requireView().shownTexts().any { it.startsWith("周末去爬山") } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }

    // Joining a topic from its page (the topicdetail route) raises its follower count.
    @Test
    fun joiningRaisesTheFollowerCount() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        val me = backend.signIn()
        val tid = backend.callAs(author, "/topic/create", JSONObject().put("topic", "摄影")).getJSONObject("topic").getLong("id")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // openScheme must accept the topicdetail link. The intent it starts from host is used to
        // build the page.
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://topicdetail?id=$tid"))
        val page = Robolectric.buildActivity(TopicDetailActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val count = page.findViewById<android.widget.TextView>(R.id.follow_count)!!
        // The count is read only after the title shows, so it reflects the loaded topic and not
        // the layout's default text.
        backend.awaitUntil { page.findViewById<android.widget.TextView>(R.id.title)!!.text.toString() == "摄影" }
        assertEquals("0关注", count.text.toString())

        page.findViewById<View>(R.id.join)!!.performClick()
        // The follow row is keyed as member id, '>', topic id. The count is checked right after
        // that row appears.
        backend.awaitUntil { backend.server.state.table("topic_att").containsKey("${me.mid}>$tid") }
        assertEquals("1关注", count.text.toString())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }
}
