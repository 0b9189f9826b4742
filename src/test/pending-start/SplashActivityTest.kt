package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    // J01.3: built here the app is not the official one, so the launcher warns and goes no further.
    @Test
    fun launcherWarnsAboutAnUnofficialInstall() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        assertEquals("警告", shadowOf(dialog).title)
        // No privacy dialog and no init behind the warning.
        assertFalse(App.initialized.get())
        assertFalse(activity.isFinishing)
    }

    // J01.1: disagree stores no consent, initialises nothing and leaves.
    @Test
    fun disagreeLeavesWithoutInitialising() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        activity.showPrivacyDialog()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.privacy_disagree)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(App.isPrivacyAgreed())
        assertFalse(App.initialized.get())
        assertTrue(activity.isFinishing)
    }

    // J01.2: a launch link is handed on to MainActivity as ACTION_VIEW.
    @Test
    fun launchMainHandsOnTheLaunchLink() {
        val link = Uri.parse("pengpeng://gotomaintab?tab=map")
        val intent = Intent(Intent.ACTION_VIEW, link)
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).create().get()
        activity.launchMain()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(link, next.data)
        assertTrue(activity.isFinishing)
    }
}
