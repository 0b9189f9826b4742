package com.garnenix.us.maga.ui.maga.post

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PostSlideDetailActivityTest {
    @get:Rule
    val backend = BackendRule()

    private var detail: PostSlideDetailActivity? = null

    @After
    fun close() {
        detail?.finish()
    }

    private fun open(pid: Long) = backend.openPostRoute(pid).also { detail = it }

    private fun PostSlideDetailActivity.texts() = findViewById<View>(R.id.recycler)!!.shownTexts()

    private fun PostSlideDetailActivity.send(text: String) {
        findViewById<EditText>(R.id.content)!!.setText(text)
        findViewById<View>(R.id.img_btn_send)!!.performClick()
    }

    // J09.2: the postdetail route opens the post with its text and comments.
    @Test
    fun routeShowsThePostAndItsComments() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        val pid = backend.publish(author, "今天的晚霞")
        backend.callAs(author, "/review/post_review", JSONObject().put("pid", pid).put("review", "真好看"))

        val page = open(pid)
        backend.awaitUntil { "真好看" in page.texts() }
        assertTrue("今天的晚霞" in page.texts())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // J09.4: a comment from the bottom bar (an empty one refused), a reply from the comment's row, opened under
    // it by its expand row, then the comment deleted by a long press.
    @Test
    fun commentReplyAndDeleteFromTheDetail() {
        val me = backend.signIn()
        val pid = backend.publish(me, "求推荐书")
        val page = open(pid)
        val reviews = backend.server.state.table("review")

        page.findViewById<View>(R.id.bottom_bar)!!.performClick()
        page.send("   ")
        assertEquals(page.getString(R.string.notice_error_empty_content), ShadowToast.getTextOfLatestToast())
        assertTrue(backend.server.requests("/review/post_review").isEmpty())

        page.send("三体")
        backend.awaitUntil { "三体" in page.texts() }
        val rid = reviews.values.map { it as JSONObject }.single { it.optString("review") == "三体" }.getLong("id")

        page.findViewById<View>(R.id.recycler)!!.clickable("三体")!!.performClick()
        page.send("同意")
        backend.awaitUntil { reviews.values.any { (it as JSONObject).optString("review") == "同意" } }
        assertEquals(rid, reviews.values.map { it as JSONObject }.single { it.optString("review") == "同意" }.getLong("prid"))
        backend.awaitUntil { "展开1条回复" in page.texts() }
        page.findViewById<View>(R.id.recycler)!!.clickable("展开1条回复")!!.performClick()
        backend.awaitUntil { "同意" in page.texts() }

        page.findViewById<View>(R.id.recycler)!!.clickable("三体")!!.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.awaitUntil { reviews.isEmpty() && "三体" !in page.texts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // J09.3: on another's post: like, vote, copy its share link, then mark it not interesting.
    @Test
    fun likeVoteShareAndHideAnotherMembersPost() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        val me = backend.signIn()
        val pid = backend.publish(author, "周末去哪", "爬山", "看海")
        goOnline()
        val page = open(pid)

        page.findViewById<View>(R.id.like_button)!!.performClick()
        backend.awaitUntil { backend.server.state.table("post_like")["${me.mid}>$pid"] == 1 }

        page.findViewById<View>(R.id.recycler)!!.clickable("看海")!!.performClick()
        backend.awaitUntil { backend.server.state.table("post_vote")["${me.mid}>$pid"] == 2L }

        page.findViewById<View>(R.id.share_button)!!.performClick()
        clickInLatestDialog(page.getString(R.string.dialog_share_copy_link))
        backend.awaitUntil { backend.server.requests("/share/content").isNotEmpty() }

        page.findViewById<View>(R.id.more)!!.performClick()
        clickInLatestDialog(page.getString(R.string.str_i_dislike))
        backend.awaitUntil { backend.server.state.table("post_hidden").containsKey("${me.mid}>$pid") && page.isFinishing }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // J09.3: the author deletes the post from the more menu after confirming; the page closes.
    @Test
    fun authorDeletesThePost() {
        val me = backend.signIn()
        val pid = backend.publish(me, "写错了")
        val page = open(pid)

        page.findViewById<View>(R.id.more)!!.performClick()
        clickInLatestDialog(page.getString(R.string.str_delete))
        clickInLatestDialog(page.getString(R.string.confirm_delete_ok))
        backend.awaitUntil { page.isFinishing }
        assertFalse(backend.server.state.table("post").containsKey(pid.toString()))
    }
}
