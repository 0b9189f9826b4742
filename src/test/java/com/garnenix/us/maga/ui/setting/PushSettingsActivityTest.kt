/*
 * Signs in a fresh phone account, opens PushSettingsActivity, waits for the four switch rows and
 * taps the row titled msg. It then checks the switch's selected state and the single /setting/push
 * request.
 */
package com.garnenix.us.maga.ui.setting

import android.widget.LinearLayout
import android.widget.TextView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.JsonUtils

/** Push settings: one switch per kind the server holds; a tap turns it off there and on screen. */
@RunWith(RobolectricTestRunner::class)
class PushSettingsActivityTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun tappingASwitchTurnsThatKindOff() {
        val user = backend.server.state.newAccount("device-push", LoginType.Phone.type, 1, "push")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val activity = Robolectric.buildActivity(PushSettingsActivity::class.java).setup().get()
        val list = activity.findViewById<LinearLayout>(R.id.container)!!
        // Rows are built after an asynchronous fetch, so the count is awaited before any row is
        // read.
        backend.awaitUntil { list.childCount == 4 }
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.title)!!.text == "msg" }
        row.performClick()
        backend.awaitUntil { !row.findViewById<android.view.View>(R.id.switcher)!!.isSelected }
        // optInt's -1 default makes a request without a msg field fail here rather than pass as 0.
        assertEquals(0, backend.server.requests("/setting/push").single().body.optInt("msg", -1))
        assertFalse(row.findViewById<android.view.View>(R.id.switcher)!!.isSelected)
    }
}
