/*
 * Calls ReviewViewModel directly against the BackendRule test server. Each test seeds a post row
 * owned by the signed-in user. A Result listener captures the first created review or the error,
 * and awaitUntil polls until either is set. The test then reads the server's review table or its
 * recorded requests.
 */
package com.garnenix.us.maga.ui.post.model

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.DataListener
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import com.garnenix.us.maga.upload.LocalMedia

/** Comment and reply: a comment and a reply to it reach the post; deleting the comment removes it. */
@RunWith(RobolectricTestRunner::class)
class ReviewViewModelTest {

    @get:Rule
    val backend = BackendRule()

    private class Result : DataListener<ReviewCreateResult> {
        var got: ReviewCreateResult? = null
        var failed: Throwable? = null
        // Keeps only the first bean; an empty list leaves got null, so the awaitUntil polling on
        // it keeps waiting.
        override fun call(beans: List<ReviewCreateResult>, cache: Boolean) { got = beans.firstOrNull() }
        override fun error(throwable: Throwable) { failed = throwable }
    }

    @Test
    fun commentReplyAndDelete() {
        val me = backend.signIn()
        val pid = backend.server.state.newId()
        backend.server.state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid)
        val reviews = backend.server.state.table("review")
        val vm = ReviewViewModel()

        val comment = Result()
        vm.createReview(pid, "写得好", null, comment)
        // Waits for success or failure alike; a failure then shows as single() finding no matching
        // row.
        backend.awaitUntil { comment.got != null || comment.failed != null }
        // single() throws if zero rows, or more than one, hold the text.
        val rid = reviews.values.map { it as JSONObject }.single { it.optString("review") == "写得好" }.getLong("id")

        val reply = Result()
        vm.createReply(pid, rid, "谢谢", null, reply)
        backend.awaitUntil { reply.got != null || reply.failed != null }
        // The reply is stored with its comment's id as prid.
        assertEquals(rid, reviews.values.map { it as JSONObject }.single { it.optString("review") == "谢谢" }.getLong("prid"))

        var deleted = false
        // The error callback rethrows instead of setting deleted.
        vm.reviewDelete(pid, rid, { deleted = true }, { throw it }, true)
        backend.awaitUntil { deleted }
        // The comment's row is gone from the table after the delete.
        assertEquals(null, reviews[rid.toString()])
    }

    // A comment with a picture from the collection (already on the server) is sent with that picture's id.
    @Test
    fun commentWithACollectedPictureSendsItsId() {
        val me = backend.signIn()
        val pid = backend.server.state.newId()
        backend.server.state.table("post")[pid.toString()] = JSONObject().put("id", pid).put("mid", me.mid)
        // Built with id 77 and an http URL but an empty path, as a picture already on the server.
        val collected = LocalMedia(77L, "", 0L, "image/jpeg", 10, 10, null, null, "http://img/77.jpg", null, null, null,
            2, 0L, 0, 0L, null, false)

        val comment = Result()
        ReviewViewModel().createReview(pid, "看图", arrayListOf(collected), comment)
        backend.awaitUntil { comment.got != null || comment.failed != null }
        // The picture's id alone is sent, serialised as "[77]"; a missing imgs array gives null
        // and fails.
        assertEquals("[77]", backend.server.requests("/review/post_review").single().body.optJSONArray("imgs")?.toString())
    }
}
