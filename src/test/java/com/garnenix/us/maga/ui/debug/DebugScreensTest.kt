/*
 * Drives MagaDebugActivity under Robolectric and checks that each control acts. The translate
 * switch must set MagaConfig.featureEnabled and persist key_open_translate in the Debug
 * preferences, and the minutes input must reach YouthProtectTimeMgr only for whole, non-negative
 * numbers. The entries start the debug-info, streaming and banner-ad screens. Intents are read
 * from the menu's shadow right after each click, because nextStartedActivity hands them out in the
 * order they were started.
 */
package com.garnenix.us.maga.ui.debug

import backend.BackendRule
import org.junit.Rule
import android.os.Looper
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garnenix.us.maga.MagaConfig
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.R
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.debug.Streaming.StreamingDebugActivity
import com.garnenix.us.maga.ui.debug.ad.ActivityBannerAd
import com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DebugScreensTest {

    @get:Rule val backend = BackendRule()

    /**
     * Each call builds a new menu through create, start and resume.
     */
    private fun debugMenu() = Robolectric.buildActivity(MagaDebugActivity::class.java).setup().get()

    // The debug menu's switches act, and its entries open the debug screens, which show.
    @Test
    fun debugMenuActsAndOpensScreens() {
        val menu = debugMenu()
        menu.binding.translateSwitch.isChecked = true
        assertTrue(MagaConfig.featureEnabled)
        val prefs = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.Debug)
        assertTrue(prefs.getBoolean("key_open_translate", false))
        // A second, new menu reading the switch as on shows the value comes back from the
        // preference and not from the first instance.
        assertTrue(debugMenu().binding.translateSwitch.isChecked)

        // The spaces around 45 check that the text is trimmed before it is parsed.
        menu.binding.youthMinutesInput.setText(" 45 ")
        menu.binding.setYouthMinutes.performClick()
        assertEquals(45, YouthProtectTimeMgr.getTodayUseMinutes())

        val started = shadowOf(menu)
        menu.binding.debugInfo.performClick()
        val info = Robolectric.buildActivity(ActivityDebugInfo::class.java, started.nextStartedActivity).setup().get()
        assertEquals("DebugInfo", info.findViewById<Toolbar>(R.id.toolbar)!!.title)

        menu.binding.testStreaming.performClick()
        assertEquals(StreamingDebugActivity::class.java.name, started.nextStartedActivity.component!!.className)

        menu.binding.testBannerAd.performClick()
        val ad = Robolectric.buildActivity(ActivityBannerAd::class.java, started.nextStartedActivity).setup().get()
        // The banner list fills on the main looper; after idling, it must hold one item per entry
        // of UiConfig.getMinAspect().
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(UiConfig.getMinAspect().size, ad.findViewById<RecyclerView>(R.id.recycler_view)!!.adapter!!.itemCount)
    }

    // Minutes that are not a whole number, or are negative, are refused and change nothing.
    @Test
    fun badMinutesAreRefused() {
        val menu = debugMenu()
        // Setting 5 first gives a known value, so a refused input shows as the count staying 5.
        YouthProtectTimeMgr.setTodayUseMinutes(5)
        for (text in listOf("1.5", "-5")) {
            menu.binding.youthMinutesInput.setText(text)
            menu.binding.setYouthMinutes.performClick()
            assertEquals(5, YouthProtectTimeMgr.getTodayUseMinutes())
        }
    }
}
