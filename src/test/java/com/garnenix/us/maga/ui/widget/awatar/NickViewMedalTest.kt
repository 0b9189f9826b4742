package com.garnenix.us.maga.ui.widget.awatar

import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import backend.BackendRule
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.Member
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A tap on a member's medal beside the name shows the medal's popup (layout 0x7f0c02e1) with its text. */
@RunWith(RobolectricTestRunner::class)
class NickViewMedalTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun medalTapShowsItsPopup() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val nick = NickView(activity)
        activity.setContentView(nick)
        // a member as the server sends it, with one medal that has a description
        val member = Gson().fromJson("""{"id":9,"name":"阿青","badge_list":[{"desc":"连续聊天七天"}]}""", Member::class.java)
        nick.bindMember(member, true)

        val medals = nick.findViewById<LinearLayout>(R.id.medal_container)!!
        medals.getChildAt(0).performClick()

        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(popup.isShowing)
        assertEquals("连续聊天七天", popup.contentView.findViewById<TextView>(R.id.content)!!.text.toString())
    }
}
