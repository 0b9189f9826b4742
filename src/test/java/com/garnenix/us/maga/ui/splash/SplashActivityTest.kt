/*
 * Covers SplashActivity's first-launch branches: the warning on an unofficial build, declining the
 * privacy dialog, the agreement links inside that dialog, and passing a launch link on to
 * MainActivity. Every test starts from the first-launch state and builds the activity only up to
 * create(). The tests call showPrivacyDialog and launchMain directly. Dialogs are read through
 * ShadowDialog and started intents through the activity's shadow.
 */
package com.garnenix.us.maga.ui.splash

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendRule
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.installBuildSignature
import com.garnenix.us.maga.ui.auth.util.LicenceUtil
import com.garnenix.us.maga.ui.webview.BrowserActivity
import com.garnenix.us.maga.start.resetToFirstLaunch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    // The app's network keeps the first hosts it reads: point them at the stand-in before anything reads them.
    @get:Rule
    val backend = BackendRule()

    /**
     * Resets the app to its first-launch state before every test; the checks on isPrivacyAgreed
     * and initialized depend on this.
     */
    @Before
    fun firstLaunch() = resetToFirstLaunch()

    // Built here the app is not the official one, so the launcher warns and goes no further.
    @Test
    fun launcherWarnsAboutAnUnofficialInstall() {
        installBuildSignature()
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // create() alone is enough here; idling the main looper runs the posted work that shows
        // the warning.
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertTrue(dialog.isShowing)
        // texts walks the whole decor view, so the title is found wherever the dialog's layout
        // places it.
        assertTrue("警告" in texts(dialog.window!!.decorView))
        // No privacy dialog and no init behind the warning.
        assertFalse(App.initialized.get())
        // Behind the warning the activity neither initialises the app nor finishes.
        assertFalse(activity.isFinishing)
    }

    // Disagree stores no consent, initialises nothing and leaves.
    @Test
    fun disagreeLeavesWithoutInitialising() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        // Shows the privacy dialog directly; the test reaches its views through the latest dialog
        // ShadowDialog recorded.
        activity.showPrivacyDialog()
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<TextView>(R.id.privacy_disagree)!!.performClick()
        // Idles the main looper so the work posted by the disagree click runs before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(App.isPrivacyAgreed())
        assertFalse(App.initialized.get())
        assertTrue(activity.isFinishing)
    }

    // The agreement's names in the privacy dialog open their pages.
    @Test
    fun agreementNamesOpenTheirPages() {
        val activity = Robolectric.buildActivity(SplashActivity::class.java).create().get()
        activity.showPrivacyDialog()
        val licence = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.privacy_licence)!!
        val text = licence.text as Spanned
        // Sorting by start offset keeps the comparison in the order the names appear in the text,
        // whatever order getSpans returns them in.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("用户协议", "《隐私政策》"), links.map { text.subSequence(text.getSpanStart(it), text.getSpanEnd(it)).toString() })

        // Clicks each span in turn and takes the intent it started. nextStartedActivity removes
        // that intent from the queue, so each link is paired with its own page.
        val pages = links.map {
            it.onClick(licence)
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(BrowserActivity::class.java.name, BrowserActivity::class.java.name), pages.map { it.component?.className })
        // Each page opens in the in-app browser, with the licence URL passed in the "url" extra.
        assertEquals(listOf(LicenceUtil.servicesUrl, LicenceUtil.privacyUrl), pages.map { it.getStringExtra("url") })
        assertEquals(emptyList<String>(), backend.server.unhandled())
        activity.finish()
    }

    // A launch link is handed on to MainActivity as ACTION_VIEW.
    @Test
    fun launchMainHandsOnTheLaunchLink() {
        val link = Uri.parse("pengpeng://gotomaintab?tab=map")
        val intent = Intent(Intent.ACTION_VIEW, link)
        // The link arrives as the splash intent's data, with ACTION_VIEW as its action.
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).create().get()
        // Called directly; the started MainActivity intent must carry the same action and data,
        // and the splash must finish.
        activity.launchMain()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)
        assertEquals(Intent.ACTION_VIEW, next.action)
        assertEquals(link, next.data)
        assertTrue(activity.isFinishing)
    }

    /**
     * Collects the text of every TextView under v, depth first and in child order; views that are
     * neither groups nor TextViews add nothing.
     */
    private fun texts(v: View): List<String> =
        if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())
}
