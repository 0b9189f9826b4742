package com.garnenix.us.maga.ui.message

import android.view.View
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melsania.push.LongConnection
import com.garnenix.us.maga.R
import com.garnenix.us.maga.draft.signIn
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Another account following me reaches me over the long connection and shows among the new followers. */
@RunWith(RobolectricTestRunner::class)
class FollowedMessageListActivityTest {

    @get:Rule
    val backend = BackendRule()

    // A follow by another account shows in the followers list; I follow nobody, so its button offers to follow.
    @Test
    fun followByAnotherAccountIsListed() {
        val me = backend.signIn("followed")
        val fan = backend.server.state.newAccount("device-follower", LoginType.Phone.type, 1, "关注者小蓝")
        backend.callAs(fan, "/attention/add", JSONObject().put("mid", me.mid))
        LongConnection.pullOnce()

        val controller = Robolectric.buildActivity(FollowedMessageListActivity::class.java).setup()
        val list = controller.get().findViewById<View>(R.id.recycler_view)!!
        backend.awaitUntil { list.shownTexts().any { "关注者小蓝" in it } }
        assertTrue("关注" in list.shownTexts() && "互相关注" !in list.shownTexts())
        assertEquals(emptyList<String>(), backend.server.unhandled())
        controller.destroy()
    }
}
