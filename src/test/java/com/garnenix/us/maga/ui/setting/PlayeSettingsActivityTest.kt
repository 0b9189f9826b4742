package com.garnenix.us.maga.ui.setting

import android.widget.LinearLayout
import android.widget.TextView
import com.garnenix.us.maga.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import unnamed.MuteSettings
import unnamed.PlayModeSettings

/** J14.4 playback settings: the chosen auto-play mode is kept and labelled; the mute switch is kept. */
@RunWith(RobolectricTestRunner::class)
class PlayeSettingsActivityTest {

    @Test
    fun choosingNeverAndMutingAreKept() {
        val activity = Robolectric.buildActivity(PlayeSettingsActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.mode_options).performClick()
        val list = ShadowDialog.getLatestDialog().window!!.decorView.findViewById<LinearLayout>(android.R.id.content).getChildAt(0) as LinearLayout
        (list.getChildAt(2) as TextView).performClick()
        assertEquals(2, PlayModeSettings.instance.getMode())
        assertEquals(activity.getString(R.string.settings_play_mode3), activity.findViewById<TextView>(R.id.mode_label).text.toString())

        activity.findViewById<android.view.View>(R.id.switcher).performClick()
        assertEquals(true, MuteSettings.instance.isMuted())
    }
}
