/*
 * Exercises the swipeable post detail page from start to finish against the server that
 * BackendRule runs. Each test seeds accounts, posts and comments on the server and opens the page
 * through openPostRoute, which waits for the first detail load. It then acts on the page's views
 * and waits with awaitUntil until either the shown texts or a server table change. The detail
 * field keeps the last page opened so the @After hook can finish it. Most tests end by checking
 * that the server's unhandled list is empty, so any request the page sends that the server cannot
 * answer fails the test.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.NotificationManager
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import backend.BackendRule
import cn.meldaren.agichat.wxapi.WeChatAppStandIn
import com.garnenix.us.maga.App
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.post.model.ReviewViewModel
import com.garnenix.us.maga.upload.LocalMedia
import com.garnenix.us.maga.upload.MagaUploader
import com.garnenix.us.maga.ui.message.callAs
import com.garnenix.us.maga.ui.message.shownTexts
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * JUnit makes a new instance of the class for each test, so every test gets its own BackendRule
 * and starts with a null detail.
 */
@RunWith(RobolectricTestRunner::class)
class PostSlideDetailActivityTest {
    /**
     * The tests read the server's tables and its request log through this rule.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Holds only the most recently opened page; a test that opens the post twice has to finish the
     * first page itself.
     */
    private var detail: PostSlideDetailActivity? = null

    @After
    fun close() {
        // Keeps a page from outliving its test; if a test opened nothing, detail is null and the
        // call is skipped.
        detail?.finish()
    }

    /**
     * Opens the page through the postdetail route and remembers it for close().
     */
    private fun open(pid: Long) = backend.openPostRoute(pid).also { detail = it }

    /**
     * The comment list holds the post as well as its comments, so the post's own text is also
     * found among these texts.
     */
    private fun PostSlideDetailActivity.texts() = findViewById<View>(R.id.recycler)!!.shownTexts()

    /**
     * The text goes in exactly as given, so a blank string reaches the page's own empty-content
     * check.
     */
    private fun PostSlideDetailActivity.send(text: String) {
        findViewById<EditText>(R.id.content)!!.setText(text)
        findViewById<View>(R.id.img_btn_send)!!.performClick()
    }

    /** The post page's comment work (sending, then finishing its draft) still running. */
    private fun PostSlideDetailActivity.reviewJobs(): Sequence<Job> {
        // findFragment walks up from the list to the PostDetailFragment that owns it.
        val fragment = FragmentManager.findFragment<PostDetailFragment>(findViewById(R.id.recycler)!!)
        // ViewModelProvider on that fragment returns the ReviewViewModel the fragment already
        // holds for this class. The children of its scope's Job are the coroutines launched there
        // that have not finished yet, so an empty sequence means no comment work is still running.
        return ViewModelProvider(fragment)[ReviewViewModel::class.java].viewModelScope.coroutineContext[Job]!!.children
    }

    // The postdetail route opens the post with its text and comments.
    @Test
    fun routeShowsThePostAndItsComments() {
        // A second account writes the post and the comment, so the signed-in reader views someone
        // else's post.
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        val pid = backend.publish(author, "今天的晚霞")
        // The comment is made on the server before the page opens, so it can only appear through
        // the page's own loading.
        backend.callAs(author, "/review/post_review", JSONObject().put("pid", pid).put("review", "真好看"))

        val page = open(pid)
        // Waits for the comment first; once it shows, the post text is checked without a further
        // wait.
        backend.awaitUntil { "真好看" in page.texts() }
        assertTrue("今天的晚霞" in page.texts())
        // An empty unhandled list means the server answered every request the page made.
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A post with no comments shows the empty-list text under it.
    @Test
    fun postWithNoCommentsShowsTheEmptyText() {
        // signIn returns the signed-in account, which here also writes the post.
        val page = open(backend.publish(backend.signIn(), "没人评论"))
        backend.awaitUntil { "暂无评论" in page.texts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A comment from the bottom bar (an empty one refused), a reply from the comment's row, opened under
    // it by its expand row, then the comment deleted by a long press.
    @Test
    fun commentReplyAndDeleteFromTheDetail() {
        val me = backend.signIn()
        val pid = backend.publish(me, "求推荐书")
        val page = open(pid)
        // The review table is read again after each step below, so these checks rely on it
        // reflecting later writes.
        val reviews = backend.server.state.table("review")

        // Tapping the bottom bar opens the comment input that send() fills.
        page.findViewById<View>(R.id.bottom_bar)!!.performClick()
        page.send("   ")
        assertEquals(page.getString(R.string.notice_error_empty_content), ShadowToast.getTextOfLatestToast())
        // The refused blank comment must not reach the server at all.
        assertTrue(backend.server.requests("/review/post_review").isEmpty())

        page.send("三体")
        // Also waits for the page's review jobs to end, so the failure-toast check below does not
        // run while sending is still under way.
        backend.awaitUntil { "三体" in page.texts() && page.reviewJobs().none() }
        // a sent comment tells of no failure
        assertFalse(ShadowToast.showedToast(page.getString(R.string.sent_failed_to_send)))
        // single() fails on zero matches or on several, so exactly one stored comment must read
        // 三体.
        val rid = reviews.values.map { it as JSONObject }.single { it.optString("review") == "三体" }.getLong("id")

        // clickable() climbs from the comment's text to its nearest ancestor with a click
        // listener; tapping that starts a reply to this comment.
        page.findViewById<View>(R.id.recycler)!!.clickable("三体")!!.performClick()
        page.send("同意")
        backend.awaitUntil { reviews.values.any { (it as JSONObject).optString("review") == "同意" } }
        // The reply's prid equals the first comment's id, which files the reply under that
        // comment.
        assertEquals(rid, reviews.values.map { it as JSONObject }.single { it.optString("review") == "同意" }.getLong("prid"))
        // Replies stay folded under their comment, and the expand row counts them: one here.
        backend.awaitUntil { "展开1条回复" in page.texts() }
        page.findViewById<View>(R.id.recycler)!!.clickable("展开1条回复")!!.performClick()
        backend.awaitUntil { "同意" in page.texts() }

        // A long press on the comment offers deletion, and the dialog's positive button confirms
        // it.
        page.findViewById<View>(R.id.recycler)!!.clickable("三体")!!.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // An empty table means the reply was removed together with its comment.
        backend.awaitUntil { reviews.isEmpty() && "三体" !in page.texts() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // My comment on another member's post, deleted by a long press, is gone when the post is opened again.
    @Test
    fun myCommentOnAnothersPostStaysDeleted() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        val me = backend.signIn()
        val pid = backend.publish(author, "求推荐书")
        // The signed-in member writes this comment on the author's post before the page opens.
        backend.callAs(me, "/review/post_review", JSONObject().put("pid", pid).put("review", "三体"))
        val page = open(pid)
        backend.awaitUntil { "三体" in page.texts() }

        page.findViewById<View>(R.id.recycler)!!.clickable("三体")!!.performLongClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        backend.awaitUntil { "三体" !in page.texts() }
        // The test finishes the first page itself, because detail will only hold the second one
        // for close().
        page.finish()
        val again = open(pid)
        // Waiting for the empty-list text shows that the reopened page finished loading its
        // comments before the absence is checked.
        backend.awaitUntil { "暂无评论" in again.texts() }
        assertFalse("三体" in again.texts())
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // With the app's notifications off, a first comment from the post page shows the answer's push prompt.
    @Test
    fun firstCommentWithNotificationsOffShowsThePushPrompt() {
        val app = RuntimeEnvironment.getApplication()
        // The shadowed NotificationManager reports the app's notifications as turned off.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val page = open(backend.publish(backend.signIn(), "第一次评论"))

        page.findViewById<View>(R.id.bottom_bar)!!.performClick()
        page.send("沙发")
        // The null-checked calls keep the wait going while no dialog or title exists yet; the
        // prompt is recognised by its title text.
        backend.awaitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_title)?.text?.toString() == "打开通知" }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // On another's post: like, vote, copy its share link, then mark it not interesting.
    @Test
    fun likeVoteShareAndHideAnotherMembersPost() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        val me = backend.signIn()
        // The two trailing strings make a poll, with 爬山 first and 看海 second.
        val pid = backend.publish(author, "周末去哪", "爬山", "看海")
        // The like and vote actions check the connection before they send, so the device goes
        // online before the page opens.
        goOnline()
        val page = open(pid)

        page.findViewById<View>(R.id.like_button)!!.performClick()
        // Likes are keyed by member id and post id joined with a >. The like must equal the Int 1,
        // while the vote below is compared with the Long 2L; equals on boxed numbers tells Int and
        // Long apart.
        backend.awaitUntil { backend.server.state.table("post_like")["${me.mid}>$pid"] == 1 }

        page.findViewById<View>(R.id.recycler)!!.clickable("看海")!!.performClick()
        // Tapping 看海, the second option, stores 2 for this member and post.
        backend.awaitUntil { backend.server.state.table("post_vote")["${me.mid}>$pid"] == 2L }

        page.findViewById<View>(R.id.share_button)!!.performClick()
        // Copying the link makes the page ask the server for share content, which is what the wait
        // checks for.
        clickInLatestDialog(page.getString(R.string.dialog_share_copy_link))
        backend.awaitUntil { backend.server.requests("/share/content").isNotEmpty() }

        page.findViewById<View>(R.id.more)!!.performClick()
        // Marking the post as not interesting records it as hidden for this member and closes the
        // page.
        clickInLatestDialog(page.getString(R.string.str_i_dislike))
        backend.awaitUntil { backend.server.state.table("post_hidden").containsKey("${me.mid}>$pid") && page.isFinishing }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A tap on the share count beside the share button opens the same share sheet.
    @Test
    fun shareCountOpensTheShareSheet() {
        val author = backend.server.state.newAccount("device-author", 1, 1, "作者")
        backend.signIn()
        val page = open(backend.publish(author, "看海"))

        page.findViewById<View>(R.id.share_count_view)!!.performClick()
        clickInLatestDialog(page.getString(R.string.dialog_share_copy_link))
        // The /share/content request shows that the copy-link choice from this sheet took the same
        // share path.
        backend.awaitUntil { backend.server.requests("/share/content").isNotEmpty() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // A post with a picture shared from its share button to WeChat, QQ and Qzone: the sheet
    // offers the installed apps, the share content is asked of the server, the picture is downloaded
    // first, and the WeChat and QQ apps (stood in for) receive the post's page.
    @Test
    fun sharePostToWeChatQqAndQzone() {
        // The launch state is reset first, so the privacy agreement and the application start-up
        // that follow run as on a first launch.
        resetToFirstLaunch()
        val me = backend.signIn()
        goOnline()
        App.agreePrivacy()
        soLoaderTestMode()
        App.initApplication(RuntimeEnvironment.getApplication())
        WeChatAppStandIn.install()
        // Installing a package named com.tencent.mobileqq makes the sheet also offer the QQ and
        // QQ空间 targets.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(
            android.content.pm.PackageInfo().apply { packageName = "com.tencent.mobileqq" })
        val png = File(RuntimeEnvironment.getApplication().cacheDir, "sea.png")
        // A 40 by 30 PNG; its length is compared later with the file the QQ share points at.
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(40, 30, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", png)
        val imgs = JSONObject()
        // upload is a suspending call that runs to completion here and fills imgs with the imgs
        // array the post is created with.
        runBlocking { MagaUploader().upload(System.currentTimeMillis(), listOf(LocalMedia(1, png.path, png.length(), "image/png", 40, 30, null)), imgs) }
        // The post is created directly instead of through publish(), which sends only text and a
        // poll.
        val pid = backend.callAs(me, "/post/create", JSONObject().put("imgs", imgs.getJSONArray("imgs"))
            .put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "看海")))).getJSONObject("post").getLong("id")
        val page = open(pid)
        WeChatAppStandIn.requests()

        val sent = listOf("微信", "QQ", "QQ空间").map { target ->
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            page.findViewById<View>(R.id.share_button)!!.performClick()
            clickInLatestDialog(target)
            val app = shadowOf(RuntimeEnvironment.getApplication())
            // peekNextStartedActivity leaves the intent in place and nextStartedActivity then
            // takes it, so each round waits for a new start.
            backend.awaitUntil { app.peekNextStartedActivity() != null }
            app.nextStartedActivity
        }
        // Every target must carry the same page address, built from the server host and the post
        // id.
        val link = "http://${backend.server.host()}/share/post/$pid"
        assertEquals(WeChatAppStandIn.PACKAGE, sent[0].component?.packageName)
        assertEquals(link, sent[0].getStringExtra("_wxwebpageobject_webpageUrl"))
        // WeChat receives a non-empty thumbnail made from the post's picture.
        assertTrue(sent[0].getByteArrayExtra("_wxobject_thumbdata")!!.isNotEmpty())
        assertEquals("shareToQQ", sent[1].action)
        assertEquals(link, sent[1].getStringExtra("targetUrl"))
        // QQ receives a local file whose length equals the uploaded PNG's, so the picture was
        // fetched before the share went out.
        assertTrue(File(android.net.Uri.parse(sent[1].getStringExtra("imageUrl")).path!!).length() == png.length())
        assertEquals("shareToQzone", sent[2].action)
        assertEquals(link, sent[2].getStringExtra("targetUrl"))
        // One share-content request per target, three in all.
        assertEquals(3, backend.server.requests("/share/content").size)
        assertEquals(emptyList<String>(), backend.server.unhandled())
    }

    // The author deletes the post from the more menu after confirming; the page closes.
    @Test
    fun authorDeletesThePost() {
        val me = backend.signIn()
        val pid = backend.publish(me, "写错了")
        val page = open(pid)

        page.findViewById<View>(R.id.more)!!.performClick()
        // Delete and then its confirmation are each found by their text in the latest dialog.
        clickInLatestDialog(page.getString(R.string.str_delete))
        clickInLatestDialog(page.getString(R.string.confirm_delete_ok))
        backend.awaitUntil { page.isFinishing }
        // Post rows are keyed by the post id written as a string.
        assertFalse(backend.server.state.table("post").containsKey(pid.toString()))
    }
}
