/*
 * Drives the topic picker and create-topic pages under Robolectric against the server held by the
 * backend rule, then checks both the activity result and the requests the server received. Each
 * test signs in, builds the activity with setup(), acts on views found by id, and waits with
 * backend.awaitUntil before asserting. A picked or created topic comes back as a Parcelable Topic
 * under the "key_topic" extra. In the third test the create page's result is passed into the
 * picker by hand.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.app.Activity
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.createrole.role.galleryWithOnePicture
import com.garnenix.us.maga.ui.createrole.role.pickPicture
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
    /**
     * The getter carries the annotation so JUnit can find the rule; sign-in, server calls and
     * waiting all go through it.
     */
    @get:Rule
    val backend = BackendRule()

    // The publish page's topic picker lists the topics; tapping one returns it.
    @Test
    fun pickerListsTheTopicsAndReturnsTheTappedOne() {
        val me = backend.signIn()
        // The topic is created over the API as me, and its server id is kept to compare with the
        // returned topicId.
        val tid = backend.callAs(me, "/topic/create", JSONObject().put("topic", "读书")).getJSONObject("topic").getLong("id")
        val page = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.topic_recycler)!!
        // The list is checked only once it shows the title, so the tap below has a row to find.
        backend.awaitUntil { "读书" in list.shownTexts() }

        list.clickable("读书")!!.performClick()
        // The result code and intent are read only after the picker is finishing.
        backend.awaitUntil { page.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        assertEquals(tid, (shadowOf(page).resultIntent.getParcelableExtra<Topic>("key_topic"))!!.topicId)
        // An empty unhandled list means the test server answered every request the picker made.
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // Reject: the create-topic page (its loading image read from the assets) sends nothing without a title.
    @Test
    fun createTopicWithoutATitleSendsNothing() {
        backend.signIn()
        val page = Robolectric.buildActivity(ActivityCreateTopic::class.java).setup().get()
        // The title is left empty, so this submit must neither send a request nor close the page.
        page.findViewById<View>(R.id.submit_button)!!.performClick()
        backend.awaitUntil { true }
        assertTrue(backend.server.requests("/topic/create").isEmpty())
        assertTrue(!page.isFinishing)
        // The rejected submit leaves the page open, so the test closes it.
        page.finish()
    }

    // By touch: 创建话题 on the topic picker opens the create-topic page; with a picked and cropped cover and
    // the typed title, description and fans' name (each field shown with its hint), 创建 creates the topic, which
    // goes back through the picker.
    @Test
    fun topicCreatedOnTheCreatePageReachedFromThePicker() {
        backend.signIn()
        val picker = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java).setup().get()
        // The create page is started for a result; its intent builds that page here and routes the
        // result back later.
        picker.findViewById<View>(R.id.create_topic)!!.performClick()
        val open = shadowOf(picker).nextStartedActivityForResult
        val page = Robolectric.buildActivity(ActivityCreateTopic::class.java, open.intent).setup().get()
        galleryWithOnePicture(page)
        pickPicture(page, page.findViewById(R.id.cover_placeholder)!!)
        for ((id, words) in listOf(R.id.title_input to "读书会", R.id.description_input to "一起读书", R.id.tag_input to "书友")) {
            val input = page.findViewById<EditText>(id)!!
            // Each input must be shown, have a width and carry a hint before it is filled.
            assertTrue(input.isShown && input.width > 0 && input.hint.isNotEmpty())
            input.setText(words)
        }
        val submit = page.findViewById<View>(R.id.submit_button)!!
        assertTrue(submit.isEnabled && submit.width > 0 && submit.height > 0)
        submit.performClick()

        backend.awaitUntil { page.isFinishing }
        // single() also fails unless exactly one create request was sent.
        val sent = backend.server.requests("/topic/create").single().body
        assertEquals("读书会", sent.getString("topic"))
        // The description travels as brief, and the cropped cover must have produced a positive
        // cover_id.
        assertTrue(sent.getLong("cover_id") > 0 && sent.getString("brief") == "一起读书")
        // Robolectric does not relay results between separately built activities, so the page's
        // code and data go to the picker by hand.
        shadowOf(picker).receiveResult(open.intent, shadowOf(page).resultCode, shadowOf(page).resultIntent)
        backend.awaitUntil { picker.isFinishing }
        assertEquals("读书会", shadowOf(picker).resultIntent.getParcelableExtra<Topic>("key_topic")!!.title)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }
}
