package com.garnenix.us.maga.ui.message.chat.setting.bg

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.JsonUtils

/** J08.8: the chat-background screen lists the session's cards and sets the one picked. */
@RunWith(RobolectricTestRunner::class)
class ChatBgSettingTest {

    @get:Rule
    val backend = BackendRule()

    private fun openScreen(): Pair<ActivityChatBgSetting, RecyclerView> {
        val user = backend.server.state.newAccount("device-bg", LoginType.Phone.type, 1, "bg")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val intent = Intent(RuntimeEnvironment.getApplication(), ActivityChatBgSetting::class.java)
            .putExtra("__intent_session", 42L).putExtra("__intent_session_type", 1)
        val activity = Robolectric.buildActivity(ActivityChatBgSetting::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!
        backend.awaitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        return activity to list
    }

    @Test
    fun theCardInUseComesSelectedAndIsSet() {
        val (activity, list) = openScreen()
        // type 1 has no upload header: the only row is the default card, in use, so selected
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.select_box)!!.isSelected)
        activity.findViewById<View>(R.id.confirm1)!!.performClick()
        backend.awaitUntil { activity.isFinishing }
        val sent = backend.server.requests("/chitchat/set_bg_img").single()
        assertEquals(42L, sent.body.optLong("session_id"))
        assertEquals("默认背景", sent.body.optJSONObject("card")!!.optString("title"))
    }

    @Test
    fun tappingTheSelectedCardClearsItAndConfirmSendsNothing() {
        val (activity, list) = openScreen()
        val card = list.findViewHolderForAdapterPosition(0)!!.itemView
        card.performClick()
        assertFalse(card.findViewById<View>(R.id.select_box)!!.isSelected)
        activity.findViewById<View>(R.id.confirm1)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backend.server.requests("/chitchat/set_bg_img").isEmpty())
        assertFalse(activity.isFinishing)
    }
}
