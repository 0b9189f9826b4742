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
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.JsonUtils
import unnamed.MuteSettings
import unnamed.PlayModeSettings

/** Playback settings: the auto-play row (its title, its value) opens the mode chooser; the chosen mode is kept and labelled; the mute switch is kept, here and on the server. */
@RunWith(RobolectricTestRunner::class)
class PlayeSettingsActivityTest {

    // the app reads its hosts once, on first use: point them at the stand-in whichever test runs first
    @get:Rule
    val backend = BackendRule()

    @Test
    fun choosingNeverAndMutingAreKept() {
        val user = backend.server.state.newAccount("device-play", LoginType.Phone.type, 1, "play")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        val activity = Robolectric.buildActivity(PlayeSettingsActivity::class.java).setup().get()
        // the auto-play row: its title and value, a row a finger can hit
        val row = activity.findViewById<android.view.View>(R.id.mode_options)!!
        assertTrue(row.width > 0 && row.height > 0)
        assertEquals("自动播放", activity.findViewById<TextView>(R.id.mode_title)!!.text.toString())
        row.performClick()
        val list = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as LinearLayout
        (list.getChildAt(2) as TextView).performClick()
        assertEquals(2, PlayModeSettings.instance.getMode())
        assertEquals(activity.getString(R.string.settings_play_mode3), activity.findViewById<TextView>(R.id.mode_label)!!.text.toString())

        val wasMuted = MuteSettings.instance.isMuted()
        activity.findViewById<android.view.View>(R.id.switcher)!!.performClick()
        assertEquals(!wasMuted, MuteSettings.instance.isMuted())
        // the server keeps it too: 2 muted, 1 sound on
        val kept = { (backend.server.state.table("privacy")[user.mid.toString()] as org.json.JSONObject?)?.optInt("mute") }
        backend.awaitUntil { kept() != null }
        assertEquals(if (wasMuted) 1 else 2, kept())
    }
}
