package com.garnenix.us.maga.ui.publish.topic

import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.post.clickable
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PickTopicTest {
    @get:Rule
    val backend = BackendRule()

    // J09.6: the publish page's topic picker lists the topics; tapping one returns it.
    @Test
    fun pickerListsTheTopicsAndReturnsTheTappedOne() {
        val me = backend.signIn()
        val tid = backend.callAs(me, "/topic/create", JSONObject().put("topic", "读书")).getJSONObject("topic").getLong("id")
        val page = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.topic_recycler)!!
        backend.awaitUntil { "读书" in list.shownTexts() }

        list.clickable("读书")!!.performClick()
        backend.awaitUntil { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(tid, (shadowOf(page).resultIntent.getParcelableExtra<Topic>("key_topic"))!!.topicId)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // J09.6 reject: the create-topic page (its loading image read from the assets) sends nothing without a title.
    @Test
    fun createTopicWithoutATitleSendsNothing() {
        backend.signIn()
        val page = Robolectric.buildActivity(ActivityCreateTopic::class.java).setup().get()
        page.findViewById<View>(R.id.submit_button)!!.performClick()
        backend.awaitUntil { true }
        assertTrue(backend.server.requests("/topic/create").isEmpty())
        assertTrue(!page.isFinishing)
        page.finish()
    }
}
