/*
 * Hosts two home-tab fragments in a bare FragmentActivity against the BackendRule server and
 * checks what they show and where a tap leads. Each test seeds the server's state tables
 * (accounts, posts, topics, stored image bytes, banners), hosts the fragment through hosted, then
 * polls with awaitUntil until the view shows the data. The activity controller is kept in host so
 * that close can tear it down and so that tap checks can read the activity's next started intent.
 * Each test ends by asserting that the server's unhandled list is empty.
 */
package com.garnenix.us.maga.ui.tabs

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.post.publish
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.topic.TopicDetailActivity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.DiscoveryBanner

/** The two pages AppCommonReport names, hosted as their own code asks: a fragment given its home tab under "key_home_tab". */
@RunWith(RobolectricTestRunner::class)
class HostedPagesTest {
    @get:Rule
    val backend = BackendRule()

    /**
     * Null until hosted runs; if a test fails before hosting, close's safe calls skip the
     * teardown.
     */
    private var host: ActivityController<FragmentActivity>? = null

    @After
    fun close() {
        // Walks the hosted activity back through pause, stop and destroy, the reverse of what
        // setup brought it through.
        host?.pause()?.stop()?.destroy()
    }

    private fun <T : Fragment> hosted(fragment: T): T {
        // The argument is set before the fragment is added, so the fragment already has it when it
        // is attached.
        fragment.arguments = Bundle().apply { putSerializable("key_home_tab", HomeTabManager.defaultTabItem()) }
        // setup takes the activity to resumed, so the fragment added next is brought straight up
        // to resumed as well.
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { host = it }
        // commitNow runs the transaction synchronously, so the fragment's view already exists when
        // hosted returns and requireView works at once.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    // The recommended feed lists the posts, newest first.
    @Test
    fun recommendedFeedListsThePosts() {
        val me = backend.signIn()
        // Published in this order, so the second post is the newer one.
        backend.publish(me, "第一篇")
        backend.publish(me, "第二篇")
        val page = hosted(IndexRecommendFragment())
        page.refresh()
        val list = page.requireView().findViewById<RecyclerView>(R.id.index)!!
        // Gives the row index of the first shown text that begins with the given words, or -1 if
        // there is none; startsWith lets a row carry more text after the post's words.
        fun at(text: String) = list.shownTexts().indexOfFirst { it.startsWith(text) }
        // Both posts must be present first, or the comparison below could involve a -1.
        backend.awaitUntil { at("第一篇") >= 0 && at("第二篇") >= 0 }
        // A smaller index is higher in the list, so the newer post must come before the older one.
        assertTrue(at("第二篇") < at("第一篇"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Discovery shows the banners first (their pictures; a tap opens the banner's target), then the hot
    // searches and the topics to follow; tapping a topic opens it.
    @Test
    fun discoveryBannersHotSearchesAndTopicTap() {
        // The topic is owned by a second account, so its mid is not the signed-in user's.
        val other = backend.server.state.newAccount("device-other", 1, 1, "别人")
        val me = backend.signIn()
        val state = backend.server.state
        val tid = state.newId()
        state.table("topic")[tid.toString()] = JSONObject().put("id", tid).put("topic", "电影").put("mid", other.mid)
        // Encodes a blank 60x20 RGB image as PNG bytes in memory, which gives the banner a real
        // picture to decode.
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(60, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        // The size goes into "oss" and the bytes into "oss_data", both under the same key as the
        // path that the genid call then sends.
        state.table("oss")["img/banner.png"] = png.size.toLong()
        state.table("oss_data")["img/banner.png"] = png
        backend.callAs(me, "/upload/genid", JSONObject().put("path", "img/banner.png").put("type", "img"))
        // The picture URL points at the test server's own host, and the scheme carries the seeded
        // topic id, which the tap on the picture must open.
        state.table("banner")[state.newId().toString()] = JSONObject().put("img", "http://${backend.server.host()}/img/img/banner.png")
            .put("scheme", "pengpeng://topicdetail?id=$tid")

        val page = hosted(TabDiscoveryFragment())
        // Marks the page as visible, as a pager would when its tab is chosen.
        page.setUserVisibleHint(true)
        val list = page.binding.recyclerView
        // Three adapter items are expected, and the first one must be the banner block.
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) == 3 }
        val adapter = list.adapter as cn.melbezo.android.adapter.FlowAdapter
        assertTrue(adapter.list[0] is DiscoveryBanner)
        val banner = list.findViewById<com.youth.banner.Banner>(R.id.banner)!!
        // Treats the banner's first child as its pager and returns the first ImageView child with
        // a drawable, or null until a picture has loaded.
        fun picture() = (banner.getChildAt(0) as ViewGroup).let { pager -> (0 until pager.childCount).map { pager.getChildAt(it) } }
            .filterIsInstance<ImageView>().firstOrNull { it.drawable != null }
        // The tap needs both a laid-out banner and a decoded picture.
        backend.awaitUntil { banner.height > 0 && picture() != null }
        picture()!!.performClick()
        // nextStartedActivity takes the recorded intent off the queue, so the topic card's check
        // later reads only its own launch.
        val opened = shadowOf(host!!.get()).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, opened.component!!.className)
        // The topic travels as a parcelable under "__intent_data", and its id must equal the
        // seeded one.
        assertEquals(tid, (opened.getParcelableExtra<com.garnenix.us.maga.api.entity.Topic>("__intent_data"))!!.topicId)
        backend.awaitUntil { "电影" in list.findViewById<View>(R.id.search_hot_list)!!.shownTexts() }

        // Taps the first card_click found inside topic_list.
        list.findViewById<View>(R.id.topic_list)!!.findViewById<View>(R.id.card_click)!!.performClick()
        val started = shadowOf(host!!.get()).nextStartedActivity
        assertEquals(TopicDetailActivity::class.java.name, started.component!!.className)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
