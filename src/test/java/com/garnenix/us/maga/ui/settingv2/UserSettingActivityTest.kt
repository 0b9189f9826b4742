/*
 * Signs in a fresh phone account before each test and reaches UserSettingActivity through the Me
 * tab and settings button on MainActivity. Each step reads the next started intent from the shadow
 * activity and builds the target activity from it. Rows below the first screen are reached by real
 * drags: scrollToAndTap feeds MotionEvents to the decor view through touch, advancing the main
 * looper between them. Both tests end by checking no request went unhandled and destroying their
 * controllers.
 */
package com.garnenix.us.maga.ui.settingv2

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.settingv2.permision.UserSystemPermissionActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class UserSettingActivityTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Set in signedIn and read by the tests to compare member ids and compute the invite code.
     */
    private lateinit var user: backend.MagaBackend.Account

    @Before
    fun signedIn() {
        resetToFirstLaunch()
        user = backend.server.state.newAccount("device-settings", LoginType.Phone.type, 1, "settings")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
    }

    private fun settingsFromMeTab(): Pair<ActivityController<MainActivity>, ActivityController<UserSettingActivity>> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<View>(R.id.tabProfileItem)!!.performClick()
        // Runs pending main-thread work so the profile tab's views, including the settings button,
        // are in place before the click.
        shadowOf(Looper.getMainLooper()).idle()
        main.get().findViewById<View>(R.id.setting)!!.performClick()
        // nextStartedActivity removes the intent from the queue, so it is read once and checked
        // before use.
        val intent = shadowOf(main.get()).nextStartedActivity
        assertEquals(UserSettingActivity::class.java.name, intent.component?.className)
        // Both controllers go back, because the caller must destroy the main activity too.
        return main to Robolectric.buildActivity(UserSettingActivity::class.java, intent).setup()
    }

    private fun <T : android.app.Activity> click(from: android.app.Activity, id: Int, cls: Class<T>): ActivityController<T> {
        // Moves the main looper's clock a second ahead first, as the tests do before each click
        // that must start or show something.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        from.findViewById<View>(id)!!.performClick()
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup()
    }

    private fun touch(root: View, action: Int, x: Float, y: Float, down: Long) {
        // All events of one gesture share the down time, while each carries the current uptime as
        // its event time.
        val event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0)
        root.dispatchTouchEvent(event)
        event.recycle()
        // Twenty milliseconds pass between events, so the gesture has a pace the views can
        // measure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }

    /** Drags the page up, as a finger does, until the row [id] shows on the screen, then taps it there. */
    private fun scrollToAndTap(activity: android.app.Activity, id: Int) {
        val root = activity.window.decorView
        val row = activity.findViewById<View>(id)!!
        val at = IntArray(2)
        // The row counts as shown once laid out, with its top not above the window and its middle
        // above the bottom edge; each call also refreshes at.
        fun onScreen(): Boolean {
            row.getLocationInWindow(at)
            return row.height > 0 && at[1] >= 0 && at[1] + row.height / 2 < root.height
        }
        // Stops after ten drags, so a row that never comes into view fails the assertion below
        // instead of looping forever.
        for (drag in 0 until 10) {
            if (onScreen()) break
            val x = root.width / 2f
            val down = SystemClock.uptimeMillis()
            touch(root, MotionEvent.ACTION_DOWN, x, root.height * 0.8f, down)
            // Eight moves of 7.5% each take the finger from 80% to 20% of the height, so one drag
            // moves the page about 60% of a screen.
            for (step in 1..8) touch(root, MotionEvent.ACTION_MOVE, x, root.height * (0.8f - 0.075f * step), down)
            // held still before lifting, so the page stops where the finger left it
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            touch(root, MotionEvent.ACTION_MOVE, x, root.height * 0.2f, down)
            touch(root, MotionEvent.ACTION_UP, x, root.height * 0.2f, down)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // This onScreen call also stores the row's current position in at, which the tap below
        // uses.
        assertTrue("row ${activity.resources.getResourceEntryName(id)} not reached", onScreen())
        val down = SystemClock.uptimeMillis()
        // Window coordinates serve as decor-view coordinates, so the tap lands on the row's
        // centre.
        touch(root, MotionEvent.ACTION_DOWN, at[0] + row.width / 2f, at[1] + row.height / 2f, down)
        touch(root, MotionEvent.ACTION_UP, at[0] + row.width / 2f, at[1] + row.height / 2f, down)
    }

    // Me tab -> settings: account settings, about, and log out after confirming; about and log out lie
    // below the first screen and are reached by dragging the page.
    @Test
    fun settingsHomeOpensAccountAboutAndLogsOut() {
        val (main, settings) = settingsFromMeTab()
        val account = click(settings.get(), R.id.account_manage, UserAccountSettingActivity::class.java)
        account.destroy()

        scrollToAndTap(settings.get(), R.id.about)
        assertEquals("当前版本：1.44.0", ShadowToast.getTextOfLatestToast())

        scrollToAndTap(settings.get(), R.id.quit)
        ShadowDialog.getLatestDialog()!!.findViewById<View>(R.id.dialog_positive)!!.performClick()
        // signed out to a new guest; a second later the screen hands over to the login page
        backend.awaitUntil {
            // Each check advances the looper 200 ms, letting the delayed handover run while
            // waiting.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            settings.get().isFinishing
        }
        assertTrue(AuthManager.getMemberId() != user.mid)
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(settings.get()).nextStartedActivity.component?.className)
        assertEquals(listOf<String>(), backend.server.unhandled())
        settings.destroy(); main.destroy()
    }

    // The system-permission page shows each permission's state, and "去设置"
    // opens the app's page of the system settings; the invite code is fetched and can be copied; the
    // dark-mode row rebuilds the screens under the mode.
    @Test
    fun permissionPageInviteCodeAndDarkMode() {
        val (main, settings) = settingsFromMeTab()
        val permission = click(settings.get(), R.id.sys_permission, UserSystemPermissionActivity::class.java)
        assertEquals("去设置", permission.get().findViewById<View>(R.id.album)!!.findViewById<TextView>(R.id.right_status)!!.text.toString())
        permission.get().findViewById<View>(R.id.album)!!.performClick()
        val system = shadowOf(permission.get()).nextStartedActivity
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.action)
        // The intent's data is the package: URI naming this app.
        assertEquals("package:" + permission.get().packageName, system.dataString)
        permission.destroy()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        settings.get().findViewById<View>(R.id.invite_code)!!.performClick()
        // The code is fetched, so the wait covers both the dialog and its code view.
        backend.awaitUntil { ShadowDialog.getLatestDialog()?.isShowing == true && ShadowDialog.getLatestDialog().findViewById<View>(R.id.invite_code) != null }
        val dialog = ShadowDialog.getLatestDialog()
        val code = dialog.findViewById<TextView>(R.id.invite_code)!!.text.toString()
        // The expected code is mid × 7919 + 100000 in base 36, upper case; for mid 1 that is
        // 108019, written 2BCJ.
        assertEquals(java.lang.Long.toString(user.mid * 7919L + 100000L, 36).uppercase(), code)
        dialog.findViewById<View>(R.id.copy)!!.performClick()
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals(code, clipboard.primaryClip!!.getItemAt(0).text.toString())
        // Copying also closes the dialog.
        assertFalse(dialog.isShowing)

        val before = settings.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        before.findViewById<View>(R.id.night_mode)!!.performClick()
        // Runs pending main-thread work; settings.get() must then return a new instance, showing
        // the screen was rebuilt.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotSame(before, settings.get())
        assertEquals(listOf<String>(), backend.server.unhandled())
        settings.destroy(); main.destroy()
    }
}
