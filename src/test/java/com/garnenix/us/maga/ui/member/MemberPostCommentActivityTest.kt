package com.garnenix.us.maga.ui.member

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.ui.history.PostHistoryManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** MemberPostCommentActivity's pages in its container: the post history and my comments (the mycomment route). */
@RunWith(RobolectricTestRunner::class)
class MemberPostCommentActivityTest {

    @get:Rule
    val backend = BackendRule()

    // A post seen earlier is listed on the history page.
    @Test
    fun historyPageListsTheSeenPost() {
        backend.signIn()
        // History is kept in PostHistoryManager rather than on the rule's server, so it is cleared
        // first to drop records from earlier tests.
        PostHistoryManager.clearAll()
        PostHistoryManager.record(Post(id = 41L), "feed", 0L)
        // The recorded post may not be queryable at once, so each poll runs queryHistory on
        // Dispatchers.IO and waits until exactly one entry comes back.
        backend.awaitUntil { kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) { PostHistoryManager.queryHistory(0)?.size == 1 } }

        // PageMode 4 opens the history page, as the member_title_history check below confirms.
        val intent = Intent(RuntimeEnvironment.getApplication(), MemberPostCommentActivity::class.java).putExtra("PageMode", 4)
        val controller = Robolectric.buildActivity(MemberPostCommentActivity::class.java, intent).setup()
        val page = controller.get()
        assertEquals(page.getString(R.string.member_title_history), page.findViewById<TextView>(R.id.title)!!.text.toString())
        val list = page.findViewById<RecyclerView>(R.id.recycler)!!
        // The adapter fills after the page's own history query, so the item count is polled until
        // it is above zero.
        backend.awaitUntil { list.adapter!!.itemCount > 0 }
        controller.pause().stop().destroy()
        // History is cleared again after the activity is destroyed, and the main looper is then
        // idled so that work queued on it runs before the test ends.
        PostHistoryManager.clearAll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    // the mycomment route opens my comments, which are loaded from the backend
    @Test
    fun myCommentRouteLoadsMyReviews() {
        backend.signIn()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The mycomment link starts MemberPostCommentActivity, whose intent is taken from the host
        // below.
        assertTrue(CocoSchemeUtil.openScheme(host, "pengpeng://mycomment"))
        val controller = Robolectric.buildActivity(MemberPostCommentActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        val page = controller.get()
        assertEquals(page.getString(R.string.member_title_my_reviews), page.findViewById<TextView>(R.id.title)!!.text.toString())
        // The page must ask the server for /user/my_reviews, and no other request may go
        // unhandled.
        backend.awaitUntil { backend.server.requests("/user/my_reviews").isNotEmpty() }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.pause().stop().destroy()
    }
}
