/*
 * Checks the liked-messages list that is filled by likes other accounts make directly on the
 * server through callAs. Each test creates a post as me, likes it from one or two new accounts,
 * then calls LongConnection.pullOnce so the likes arrive before LikedMessageListActivity opens.
 * Rows are matched through shownTexts. The grouping test also reads the FlowAdapter's list for
 * this post's MessageLike row, taps it and builds MessageMemberListActivity from the started
 * intent. The last test covers MessageAvatarView on its own.
 */
package com.garnenix.us.maga.ui.message

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.storage.sqlite.MessageLike
import com.garnenix.us.maga.ui.message.view.MessageAvatarView
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Another account's like of my post reaches me over the long connection and shows in the liked list. */
@RunWith(RobolectricTestRunner::class)
class LikedMessageListActivityTest {

    @get:Rule
    val backend = BackendRule()

    // A like by another account shows in the liked list.
    @Test
    fun likeByAnotherAccountIsListed() {
        val me = backend.signIn("liked")
        val fan = backend.server.state.newAccount("device-fan", LoginType.Phone.type, 1, "粉丝小红")
        // callAs returns the answer's data object; the new post's id is under post.id.
        val post = backend.callAs(me, "/post/create", JSONObject()
            .put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "看海"))))
        backend.callAs(fan, "/post/like", JSONObject().put("pid", post.getJSONObject("post").getLong("id")))
        // Pulls the pending like once, before the screen loads.
        LongConnection.pullOnce()

        val controller = Robolectric.buildActivity(LikedMessageListActivity::class.java).setup()
        val list = controller.get().findViewById<View>(R.id.recycler_view)!!
        // One row's text must hold both the fan's name and the liked-post phrase.
        backend.awaitUntil { list.shownTexts().any { "粉丝小红" in it && "赞了 你的帖子" in it } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.destroy()
    }

    // Two likes of one post are one row; the row opens the list of the members who liked it.
    @Test
    fun likesOfOnePostAreOneRowOpeningItsMembers() {
        val me = backend.signIn("liked-twice")
        val post = backend.callAs(me, "/post/create", JSONObject()
            .put("content", JSONArray().put(JSONObject().put("type", "txt").put("content", "看山"))))
        for (name in listOf("粉丝小红", "粉丝小绿")) {
            // Each fan's device name comes from the loop variable, so the two accounts differ.
            val fan = backend.server.state.newAccount("device-$name", LoginType.Phone.type, 1, name)
            backend.callAs(fan, "/post/like", JSONObject().put("pid", post.getJSONObject("post").getLong("id")))
        }
        LongConnection.pullOnce()

        val controller = Robolectric.buildActivity(LikedMessageListActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { list.shownTexts().any { "粉丝小绿" in it } }
        // Keeps the adapter's MessageLike items for this post; single() below requires both likes
        // to be merged into one row.
        val rows = (list.adapter as FlowAdapter).list.filterIsInstance<MessageLike>().filter { it.post?.id == post.getJSONObject("post").getLong("id") }
        // The later like, 粉丝小绿, comes first in the row's member list.
        assertEquals(listOf("粉丝小绿", "粉丝小红"), rows.single().members!!.map { it.name })
        // The view holder is looked up at the row's index in the adapter list.
        list.findViewHolderForAdapterPosition((list.adapter as FlowAdapter).list.indexOf(rows.single()))!!.itemView.performClick()
        val members = Robolectric.buildActivity(MessageMemberListActivity::class.java, shadowOf(controller.get()).nextStartedActivity).setup()
        val shown = members.get().window.decorView
        // Each member's line must start with that member's name followed by the English phrase.
        backend.awaitUntil { listOf("粉丝小红", "粉丝小绿").all { name -> shown.shownTexts().any { it.startsWith("$name liked your post") } } }
        assertEquals(emptyList<String>(), backend.server.unhandled())
        listOf(members, controller).forEach { it.destroy() }
    }

    // An avatar drawn to be tapped, then redrawn as a picture only, no longer opens the member it showed.
    @Test
    fun avatarRedrawnUntappableOpensNoMember() {
        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val view = MessageAvatarView(host, null)
        view.setAvatars(listOf(Member(id = 1)))
        // The second call passes false and another member; the tap below must then start no
        // activity.
        view.setAvatars(listOf(Member(id = 2)), false)
        view.getChildAt(0).performClick()
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
