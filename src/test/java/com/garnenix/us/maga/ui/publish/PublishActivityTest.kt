package com.garnenix.us.maga.ui.publish

import android.content.Intent
import android.view.View
import android.widget.EditText
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.maga.post.clickInLatestDialog
import com.garnenix.us.maga.ui.message.callAs
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class PublishActivityTest {
    @get:Rule
    val backend = BackendRule()

    // J09.5: a post written on the publish page goes out to the topic it was opened with; an empty one is refused.
    @Test
    fun emptyTextIsRefusedThenThePostIsPublishedToItsTopic() {
        val me = backend.signIn()
        val json = backend.callAs(me, "/topic/create", JSONObject().put("topic", "读书")).getJSONObject("topic")
        val topic = JsonUtils.fromJson(json.toString(), Topic::class.java)
        val intent = Intent(RuntimeEnvironment.getApplication(), PublishActivity::class.java).putExtra("__intent_data", topic)
        val page = Robolectric.buildActivity(PublishActivity::class.java, intent).setup().get()

        page.findViewById<View>(R.id.publish_observer)!!.performClick()
        assertEquals(page.getString(R.string.publish_empty_content), ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.post_edit)!!.setText("最近在读三体")
        page.findViewById<View>(R.id.publish_observer)!!.performClick()
        backend.awaitUntil { backend.server.requests("/post/create").isNotEmpty() }
        assertEquals(topic.topicId, backend.server.requests("/post/create").single().body.getLong("tid"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }

    // J09.5 (drafts): leaving with unsent text asks to save it; 保存 keeps it as the draft.
    @Test
    fun saveInTheLeaveDialogKeepsTheDraft() {
        backend.signIn()
        val page = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
        page.findViewById<EditText>(R.id.post_edit)!!.setText("还没写完")
        page.onBackPressed()
        clickInLatestDialog(page.getString(R.string.publish_draft_save))
        backend.awaitUntil { page.isFinishing }
        val kept = DraftDB.getDatabase().draftDao().getDraftBox()
        assertTrue(kept!!.post.contents.any { it.content == "还没写完" })
    }
}
