package com.garnenix.us.maga.ui.tabs.msg

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** J08.1: the Messages tab switches between chats, phone chats and notices, and marks all read. */
@RunWith(RobolectricTestRunner::class)
class TabMsgFragmentTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun switchesPagesAndReadsAll() {
        val user = backend.server.state.newAccount("device-msgtab", LoginType.Phone.type, 1, "msgtab")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = TabMsgFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        val view = tab.requireView()
        val pager = view.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.tab_msg_pager)!!
        view.findViewById<TextView>(R.id.tab_msg_notify)!!.performClick()
        assertEquals(2, pager.currentItem)
        assertTrue(view.findViewById<TextView>(R.id.tab_msg_notify)!!.isSelected)
        view.findViewById<TextView>(R.id.tab_msg_all_read)!!.performClick()
        backend.awaitUntil { backend.server.requests("/chat/read_all").isNotEmpty() }
    }
}
