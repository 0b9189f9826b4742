/*
 * Calls PostViewModel directly, with no activity, against the BackendRule test server. Tests seed
 * posts by writing rows into the server's "post" table and check results in its tables. storedPost
 * makes a fresh id whose row holds that id, the owner's mid and the content "hi". Every view-model
 * call answers asynchronously, so each check polls with awaitUntil.
 */
package com.garnenix.us.maga.ui.post.model

import backend.BackendRule
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.api.entity.PostDetail
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.robolectric.RobolectricTestRunner
import unnamed.ResponseCallback

/** Like, dislike and delete a post through PostViewModel (its detail, below). */
@RunWith(RobolectricTestRunner::class)
class PostViewModelTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * The new id is returned and also used, as a string, for the row's key.
     */
    private fun storedPost(mid: Long): Long = backend.server.state.newId().also {
        backend.server.state.table("post")[it.toString()] = JSONObject().put("id", it).put("mid", mid).put("content", "hi")
    }

    @Test
    fun likeThenDislikeThenDelete() {
        val me = backend.signIn()
        val other = backend.server.state.newAccount("device-other", 0, 1, "other")
        val mine = storedPost(me.mid)
        val theirs = storedPost(other.mid)
        // Rows are keyed "mid>postId", with 1 for a like and -1 for a dislike; mid 5 and post 9
        // give the key "5>9".
        val likes = backend.server.state.table("post_like")
        val vm = PostViewModel()

        vm.likePost("no_where", mine)
        backend.awaitUntil { likes["${me.mid}>$mine"] == 1 }
        vm.dislikeCancelLike("no_where", mine, null)
        backend.awaitUntil { likes["${me.mid}>$mine"] == -1 }

        var deleted = false
        // The error callback rethrows instead of setting deleted.
        vm.deletePost(mine, { deleted = true }, { throw it })
        backend.awaitUntil { deleted }
        // Only the other account's post is left after the delete.
        assertEquals(setOf(theirs.toString()), backend.server.state.table("post").keys)
    }

    // Liking a disliked post gives the like's state back, as a like of any other post does.
    @Test
    fun likeOfADislikedPostGivesItsState() {
        val me = backend.signIn()
        val pid = storedPost(me.mid)
        val vm = PostViewModel()
        vm.dislikeCancelLike("no_where", pid, null)
        backend.awaitUntil { backend.server.state.table("post_like")["${me.mid}>$pid"] == -1 }

        // runBlocking waits for the suspend call; the returned state may be null, hence the ?. on
        // the next line.
        val state = runBlocking { vm.likeCancelDislikeSuspend("no_where", pid, null) }
        assertEquals(1, state?.liked)
        assertEquals(1, backend.server.state.table("post_like")["${me.mid}>$pid"])
    }

    /** A post's detail comes with its comments; a post that is gone gives an error. */
    @Test
    fun detailWithCommentsAndAMissingPost() {
        val me = backend.signIn()
        val pid = storedPost(me.mid)
        val rid = backend.server.state.newId()
        // prid 0 marks a top-level comment; a reply's prid is the id of the comment it answers.
        backend.server.state.table("review")[rid.toString()] = JSONObject().put("id", rid).put("pid", pid).put("prid", 0).put("mid", me.mid).put("review", "沙发")
        val vm = PostViewModel()
        var detail: PostDetail? = null
        var failed: Throwable? = null
        val listener = object : ResponseCallback<PostDetail> {
            override fun call(t: PostDetail) { detail = t }
            override fun error(throwable: Throwable) { failed = throwable }
        }

        vm.loadDetail(pid, 0L, 0L, listener)
        backend.awaitUntil { detail != null }
        assertEquals("hi", detail!!.post!!.content)
        assertEquals(listOf("沙发"), detail!!.reviews!!.map { it.review })

        // pid + 1000 is an id under which the test stored no post.
        vm.loadDetail(pid + 1000, 0L, 0L, listener)
        // Only the error path is checked; detail keeps its earlier value.
        backend.awaitUntil { failed != null }
    }
}
