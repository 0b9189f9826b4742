package com.garnenix.us.maga.ui.publish

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Topic
import com.garnenix.us.maga.ui.createrole.role.galleryWithOnePicture
import com.garnenix.us.maga.draft.database.DraftDB
import com.garnenix.us.maga.draft.signIn
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.ui.maga.post.clickInLatestDialog
import com.garnenix.us.maga.ui.maga.post.clickable
import com.garnenix.us.maga.ui.publish.topic.ActivitySelectPublishTopic
import com.garnenix.us.maga.ui.maga.post.openPostRoute
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import com.liulishuo.okdownload.OkDownloadProvider
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class PublishActivityTest {
    @get:Rule
    val backend = BackendRule()

    // A post written on the publish page goes out to the topic it was opened with; an empty one is refused.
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

    // Drafts: leaving with unsent text asks to save it; 保存 keeps it as the draft.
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

    // Poll: on the page the postpublish route opens, the poll button opens the poll editor; a poll of two
    // options goes out with the post, whose detail shows them.
    @Test
    fun pollWrittenOnThePublishPageIsPublishedWithItsOptions() {
        val me = backend.signIn()
        val tid = backend.callAs(me, "/topic/create", JSONObject().put("topic", "旅行")).getJSONObject("topic").getLong("id")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://postpublish?tid=$tid&tname=旅行"))
        backend.awaitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(PublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        page.tap("投票")
        val editor = ShadowDialog.getLatestDialog()
        editor.findViewById<EditText>(R.id.title_input)!!.setText("去哪")
        editor.findViewById<View>(R.id.item1)!!.findViewById<EditText>(R.id.edit_text)!!.setText("爬山")
        editor.findViewById<View>(R.id.item2)!!.findViewById<EditText>(R.id.edit_text)!!.setText("看海")
        assertTrue(editor.findViewById<View>(R.id.submit_view)!!.isEnabled)
        editor.findViewById<View>(R.id.submit_view)!!.performClick()
        backend.awaitUntil { page.findViewById<View>(R.id.poll_observer)!!.shownTexts().containsAll(listOf("爬山", "看海")) }
        page.findViewById<EditText>(R.id.post_edit)!!.setText("周末")
        page.findViewById<View>(R.id.publish_observer)!!.performClick()

        backend.awaitUntil { backend.server.state.table("post").isNotEmpty() }
        val pid = (backend.server.state.table("post").values.single() as JSONObject).getLong("id")
        val detail = backend.openPostRoute(pid)
        backend.awaitUntil { detail.findViewById<View>(R.id.recycler)!!.shownTexts().containsAll(listOf("爬山", "看海")) }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        detail.finish()
        page.finish()
    }

    // By touch: the page opens with its bar, text field and tool words, no 重试/正在加载…; a picture picked
    // through 图片 and the typed text go out by 发布, which turns selected once there is something to post.
    @Test
    fun pictureAndTextGivenByTouchArePublished() {
        val me = backend.signIn()
        val json = backend.callAs(me, "/topic/create", JSONObject().put("topic", "晚霞")).getJSONObject("topic")
        val intent = Intent(RuntimeEnvironment.getApplication(), PublishActivity::class.java)
            .putExtra("__intent_data", JsonUtils.fromJson(json.toString(), Topic::class.java))
        val page = Robolectric.buildActivity(PublishActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val shown = page.window.decorView.shownTexts()
        assertTrue(shown.toString(), shown.containsAll(listOf("发布", "图片", "视频", "链接", "投票")))
        assertTrue(shown.toString(), shown.none { it == "重试" || it == "正在加载…" })

        galleryWithOnePicture(page)
        page.tap("图片")
        val picker = shadowOf(page).nextStartedActivityForResult
        shadowOf(page).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://picked.pictures/1")))
        page.findViewById<EditText>(R.id.post_edit)!!.setText("今天的晚霞")
        assertTrue(page.findViewById<View>(R.id.publish_observer)!!.isSelected)
        page.tap("发布")

        backend.awaitUntil { backend.server.state.table("post").isNotEmpty() }
        val post = backend.server.state.table("post").values.single() as JSONObject
        assertEquals(1, post.getJSONArray("imgs").length())
        assertTrue(post.toString().contains("今天的晚霞"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }

    // Picture permission: a storage request for 图片 that ends without an answer (e.g. the page was
    // recreated meanwhile) counts as refused: no picker opens.
    @Test
    fun pictureRequestEndedWithoutAnswerOpensNoPicker() {
        backend.signIn()
        val page = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
        page.tap("图片")
        val asked = shadowOf(page).nextStartedActivityForResult
        // the system's permission screen goes away without an answer
        shadowOf(page).receiveResult(asked.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(page).nextStartedActivityForResult)
        page.finish()
    }

    /** A finger's tap in the middle of the shown word [word]: what lies under it there takes the touch. */
    private fun Activity.tap(word: String) {
        shadowOf(Looper.getMainLooper()).idle()
        val views = ArrayList<View>().also { window.decorView.findViewsWithText(it, word, View.FIND_VIEWS_WITH_TEXT) }
        val shown = views.single { it.isShown }
        val at = IntArray(2).also { shown.getLocationInWindow(it) }
        val (x, y) = at[0] + shown.width / 2f to at[1] + shown.height / 2f
        val down = SystemClock.uptimeMillis()
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        window.decorView.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    // Link: a link to a picture the stand-in serves, typed in the link dialog, is resolved to that picture,
    // which the post goes out with.
    @Test
    fun linkedPictureIsPublishedWithThePost() {
        // Android starts the download library's provider (in the manifest) with the app
        Robolectric.setupContentProvider(OkDownloadProvider::class.java, "cn.meldaren.agichat.com.liulishuo.okdownload")
        // and its storage has room for the download (Robolectric's StatFs reports none unless told)
        ShadowStatFs.registerStats(RuntimeEnvironment.getApplication().cacheDir, 1024, 1024, 1024)
        val me = backend.signIn()
        val png = java.io.ByteArrayOutputStream().also {
            javax.imageio.ImageIO.write(java.awt.image.BufferedImage(30, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", it)
        }.toByteArray()
        backend.server.state.table("oss")["img/link.png"] = png.size.toLong()
        backend.server.state.table("oss_data")["img/link.png"] = png
        backend.callAs(me, "/upload/genid", JSONObject().put("path", "img/link.png").put("type", "img"))
        val link = "http://${backend.server.host()}/img/img/link.png"
        val tid = backend.callAs(me, "/topic/create", JSONObject().put("topic", "摄影")).getJSONObject("topic").getLong("id")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://postpublish?tid=$tid&tname=摄影"))
        backend.awaitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val page = Robolectric.buildActivity(PublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

        page.findViewById<View>(R.id.link_observer)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.link_input)!!.setText(link)
        dialog.findViewById<View>(R.id.sure)!!.performClick()
        backend.awaitUntil { page.findViewById<View>(R.id.publish_observer)!!.isSelected }
        page.findViewById<View>(R.id.publish_observer)!!.performClick()

        backend.awaitUntil { backend.server.requests("/post/create").isNotEmpty() }
        val post = backend.server.state.table("post").values.single() as JSONObject
        assertEquals(1, post.getJSONArray("imgs").length())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }

    // By touch: the post's text is typed into its field (shown across the page with its hint), and one touch
    // on the topic field opens the topic picker, whose tapped topic the post goes out to.
    @Test
    fun postTypedAndItsTopicPickedWithOneTouchIsPublished() {
        val me = backend.signIn()
        val tid = backend.callAs(me, "/topic/create", JSONObject().put("topic", "读书")).getJSONObject("topic").getLong("id")
        val page = Robolectric.buildActivity(PublishActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val text = page.findViewById<EditText>(R.id.post_edit)!!
        assertTrue(text.isShown && text.width > page.window.decorView.width / 2 && text.height > 0)
        assertEquals(page.getString(R.string.post_publish_text_hint), text.hint.toString())
        text.setText("今天读完了三体")

        // a finger's touch on the topic field: it takes no focus, so the first touch is the click that opens the picker
        val topicInput = page.findViewById<EditText>(R.id.topic_input)!!
        assertTrue(!topicInput.isFocusable && topicInput.hint.isNotEmpty())
        val at = SystemClock.uptimeMillis()
        topicInput.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20f, 10f, 0))
        topicInput.dispatchTouchEvent(MotionEvent.obtain(at, at + 50, MotionEvent.ACTION_UP, 20f, 10f, 0))
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(page).nextStartedActivityForResult
        assertEquals(ActivitySelectPublishTopic::class.java.name, pick.intent.component!!.className)

        val picker = Robolectric.buildActivity(ActivitySelectPublishTopic::class.java, pick.intent).setup().get()
        val list = picker.findViewById<RecyclerView>(R.id.topic_recycler)!!
        backend.awaitUntil { "读书" in list.shownTexts() }
        list.clickable("读书")!!.performClick()
        backend.awaitUntil { picker.isFinishing }
        shadowOf(page).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        backend.awaitUntil { topicInput.text.toString() == "读书" }

        page.findViewById<View>(R.id.publish_observer)!!.performClick()
        backend.awaitUntil { backend.server.requests("/post/create").isNotEmpty() }
        val sent = backend.server.requests("/post/create").single().body
        assertEquals(tid, sent.getLong("tid"))
        assertTrue(sent.toString().contains("今天读完了三体"))
        assertEquals(emptyList<String>(), backend.server.unhandled())
        page.finish()
    }
}
