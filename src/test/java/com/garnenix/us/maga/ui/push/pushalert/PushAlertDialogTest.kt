/*
 * Tests the push prompt that PushAlertDialog.show puts over a bare Activity, reading the newest
 * dialog through ShadowDialog and any started activity from the host's shadow. pop builds the
 * NotifyOpenPop each test passes, with fixed texts and the given openType. The award test signs an
 * account in through AuthManager, sets push_award_amount in the server config, and calls
 * PushAwardRecorder.enterForegroundGetAward twice to check that the reward is drawn only once.
 */
package com.garnenix.us.maga.ui.push.pushalert

import android.app.Activity
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.JsonUtils

/**
 * Push alert: the prompt shows its texts; "open" with openType 1 goes to the app's push settings;
 * the award prompt does the same, and the reward is drawn once back in the foreground.
 */
@RunWith(RobolectricTestRunner::class)
class PushAlertDialogTest {

    // the app reads its hosts once, on first use: point them at the stand-in whichever test runs first
    @get:Rule
    val backend = BackendRule()

    /**
     * The receiver has a property with the same name as the parameter, so openType is assigned
     * through this.
     */
    private fun pop(openType: Int) = NotifyOpenPop().apply {
        title = "打开通知"
        desc = "不错过回复"
        this.openType = openType
    }

    @Test
    fun openNowWithOpenType1StartsPushSettings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushAlertDialog.show(activity, pop(1), "comment")
        // getLatestDialog yields the dialog show just created, and the title check shows it was
        // filled from the pop.
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("打开通知", dialog.findViewById<android.widget.TextView>(R.id.tv_title)!!.text.toString())

        dialog.findViewById<android.view.View>(R.id.btn_open_now)!!.performClick()
        // With openType 1, open now starts PushSettingsActivity and dismisses the dialog.
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun notNowOnlyCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushAlertDialog.show(activity, pop(1), "comment")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.btn_not_now)!!.performClick()
        assertEquals(false, dialog.isShowing)
        // Not now starts nothing, so the host's shadow has no next started activity.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun awardPopOpensPushSettingsAndTheRewardIsDrawnOnceOnReturn() {
        // A phone-login account is made on the server, and its auth JSON is turned into an XCAuth
        // and given to AuthManager, so the reward is drawn as that user.
        val user = backend.server.state.newAccount("device-award", LoginType.Phone.type, 1, "award")
        runBlocking {
            AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java))
        }
        // The toast awaited below, 获得5个代币, holds this configured amount of 5.
        backend.server.state.config.put("push_award_amount", 5)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushAlertDialog.show(activity, pop(1).apply { alertType = NotifyOpenPop.ALERT_TYPE_AWARD }, "comment")
        // The award prompt is tapped through open_button, not btn_open_now.
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.open_button)!!.performClick()
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        // back in the foreground with notifications on (Robolectric's default) the reward is drawn, once
        PushAwardRecorder.enterForegroundGetAward()
        backend.awaitUntil { ShadowToast.getTextOfLatestToast() == "获得5个代币" }
        PushAwardRecorder.enterForegroundGetAward()
        // After the second foreground call, exactly one draw request may be on record.
        assertEquals(1, backend.server.requests("/user/draw_inspire_reward").size)
    }
}
