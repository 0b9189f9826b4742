/*
 * Drives the youth lock end to end under Robolectric, with BackendRule answering the app's
 * requests. One test walks from the settings screen through the setting page into the lock screen,
 * then back through the unlock screen. At each step it checks both the local lock flag and the
 * mode value posted to the server. The other test moves MainActivity between background and
 * foreground to raise the forced-rest dialog and the daily-limit dialog. The helpers type codes
 * one digit per field and follow each started activity by building it from the intent the previous
 * one fired.
 */
package com.garnenix.us.maga.ui.settingv2.youth

import android.content.Intent
import android.view.ViewGroup
import android.widget.EditText
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.MagaUtils
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.draft.signIn
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.account.VerificationCodeView
import com.garnenix.us.maga.ui.message.shownTexts
import com.garnenix.us.maga.ui.settingv2.UserSettingActivity
import com.garnenix.us.maga.ui.settingv2.youth.addiction.AddictionTimeMgr
import com.garnenix.us.maga.ui.settingv2.youth.protect.YouthProtectTimeMgr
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.CodeEncoder
import unnamed.JsonUtils
import java.time.ZoneOffset
import java.time.ZonedDateTime
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class YouthLockActivityTest {

    /**
     * The rule's server records each request by path and keeps a list of the requests it could not
     * answer; both tests end by asserting that list is empty.
     */
    @get:Rule
    val backend = BackendRule()

    /**
     * Puts each character into the child EditText at the same index, so the code view must hold at
     * least as many EditText children as the code has digits. For example, "1234" sets child 0 to
     * "1" and child 3 to "4". The assertions after each call show the screen reacts once every
     * field is filled.
     */
    private fun type(view: VerificationCodeView, code: String) =
        code.forEachIndexed { i, c -> ((view as ViewGroup).getChildAt(i) as EditText).setText(c.toString()) }

    /**
     * Consumes the next intent the from activity started, checks that it targets cls, and builds
     * that activity from the same intent so its extras reach it; setup() takes the activity
     * through create, start and resume.
     */
    private fun <T : android.app.Activity> next(from: android.app.Activity, cls: Class<T>): T {
        val intent: Intent = shadowOf(from).nextStartedActivity
        assertEquals(cls.name, intent.component?.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    // Settings -> youth mode -> a 4-digit code typed twice locks (and tells the server); the
    // same code unlocks, a wrong one is refused.
    @Test
    fun codeTypedTwiceLocksAndTheSameCodeUnlocks() {
        // Creates a phone-login account in the backend state and installs its auth through
        // AuthManager, so the requests the lock screens send belong to a signed-in user.
        val user = backend.server.state.newAccount("device-youth", LoginType.Phone.type, 1, "youth")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }

        val settings = Robolectric.buildActivity(UserSettingActivity::class.java).setup()
        // While the lock is off, the youth mode row opens the setting page; once the lock is on,
        // the same row opens the unlock screen instead.
        settings.get().findViewById<android.view.View>(R.id.youth_mode)!!.performClick()
        val setting = next(settings.get(), YouthSettingActivity::class.java)
        setting.findViewById<android.view.View>(R.id.open_or_close_youth_mode)!!.performClick()
        val lock = next(setting, YouthLockActivity::class.java)
        type(lock.findViewById(R.id.first_code)!!, "1234")
        // The first full code reveals the second panel, where the code must be entered again.
        assertTrue(lock.findViewById<android.view.View>(R.id.panel_second)!!.visibility == android.view.View.VISIBLE)
        type(lock.findViewById(R.id.second_code)!!, "1234")
        // A matching second entry finishes the lock screen and sets the local flag at once; the
        // server call follows asynchronously, which is why the test waits for it below.
        assertTrue(lock.isFinishing)
        assertTrue(YouthRecordMgr.isLockEnabled())
        backend.awaitUntil { backend.server.requests("/setting/local_youth_mode").isNotEmpty() }
        // 1 is the mode value posted on locking; the unlock below posts 0 on the same path.
        assertEquals(1, backend.server.requests("/setting/local_youth_mode").last().body.getInt("local_youth_mode"))

        // Runs the main looper's pending work, including up to one second of delayed posts, before
        // the settings row is clicked again.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        settings.get().findViewById<android.view.View>(R.id.youth_mode)!!.performClick()
        val unlock = next(settings.get(), YouthUnlockActivity::class.java)
        type(unlock.findViewById(R.id.code_view)!!, "0000")
        // A wrong code shows the error toast and keeps the unlock screen open.
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast())
        assertFalse(unlock.isFinishing)
        // Clears the digits left over from the failed attempt, so the next code starts from an
        // empty view.
        unlock.findViewById<VerificationCodeView>(R.id.code_view)!!.reset()
        type(unlock.findViewById(R.id.code_view)!!, "1234")
        assertTrue(unlock.isFinishing)
        assertFalse(YouthRecordMgr.isLockEnabled())
        // Two requests in total: the one sent on locking plus the one sent on unlocking.
        backend.awaitUntil { backend.server.requests("/setting/local_youth_mode").size == 2 }
        assertEquals(0, backend.server.requests("/setting/local_youth_mode").last().body.getInt("local_youth_mode"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        settings.destroy()
    }

    /**
     * Returns the most recent dialog that is still showing and whose runtime class has the given
     * simple name. It returns null until such a dialog appears, so it can serve as an awaitUntil
     * condition.
     */
    private fun shownDialog(name: String) =
        ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.javaClass.simpleName == name }

    // Back in the foreground after the time, the forced rest shows (15 hours used, its cool-down
    // running); with youth mode on and 31 minutes used, the time limit shows, and the code lets the user on.
    // The minutes are the counters the app keeps; the clock reads midday, outside the night limit.
    @Test
    fun forcedRestAndYouthLimitShowOnReturnToTheForeground() {
        val zone = TimeZone.getDefault()
        // Shifts the default zone so local time reads 12 o'clock whatever the UTC hour. For
        // example, at 03:40 UTC the offset becomes +9 and local time is 12:40; at 20:10 UTC it
        // becomes -8 and local time is 12:10. The minutes are kept, and the offset always stays
        // within ZoneOffset's ±18 range.
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(12 - ZonedDateTime.now(ZoneOffset.UTC).hour)))
        try {
            // These calls run in this order to reach a signed-in, consented and initialised app
            // before MainActivity is built.
            resetToFirstLaunch()
            backend.signIn()
            App.agreePrivacy()
            soLoaderTestMode()
            App.initApplication(RuntimeEnvironment.getApplication())
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()

            // Sends the activity to the background first, so the counters written next are read
            // when it returns to the foreground.
            main.pause().stop()
            // 900 minutes is the 15 hours that the dialog text asserted below reports.
            AddictionTimeMgr.resetWithUseMin(900)
            // Marks the forced rest as already shown and sets the cool-down to end 180 000 ms
            // (three minutes) from now, so it is still running on resume. commit() writes
            // synchronously, so the values are stored before resume reads them.
            MagaUtils.getSp(MagaSharedPreferences.Youth).edit().putBoolean("addiction_force_rest_shown", true)
                .putLong("addiction_cooldown_end_ms", System.currentTimeMillis() + 180_000L).commit()
            main.start().resume()
            backend.awaitUntil { shownDialog("AddictionForceRestDlg") != null }
            assertTrue("已聊 15 小时" in shownDialog("AddictionForceRestDlg")!!.window!!.decorView.shownTexts())

            // Turns the lock on directly with the encoded code, bypassing the lock screen; the
            // limit dialog below takes the raw digits instead.
            assertTrue(YouthRecordMgr.enableLock(CodeEncoder.encode("1234")))
            main.pause().stop()
            // 31 used minutes is enough for the limit dialog to appear on the next resume.
            YouthProtectTimeMgr.setTodayUseMinutes(31)
            main.start().resume()
            backend.awaitUntil { shownDialog("YouthProtectCodeDialog") != null }
            val limit = shownDialog("YouthProtectCodeDialog")!!
            assertTrue("今日使用时长已达上限" in limit.window!!.decorView.shownTexts())
            // The correct code closes the dialog and resets today's used minutes to 0.
            limit.findViewById<EditText>(R.id.youth_protect_code)!!.setText("1234")
            limit.findViewById<android.view.View>(R.id.youth_protect_confirm)!!.performClick()
            assertFalse(limit.isShowing)
            assertEquals(0, YouthProtectTimeMgr.getTodayUseMinutes())
            // disableLock succeeds only with the code the lock was enabled with, so this also
            // confirms the lock stayed on until here.
            assertTrue(YouthRecordMgr.disableLock(CodeEncoder.encode("1234")))
            assertEquals(listOf<String>(), backend.server.unhandled())
            main.destroy()
        } finally {
            // Runs even when an assertion fails, because TimeZone.setDefault changes the zone for
            // the whole JVM.
            TimeZone.setDefault(zone)
        }
    }
}
