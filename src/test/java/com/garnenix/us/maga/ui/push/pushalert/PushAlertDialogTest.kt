package com.garnenix.us.maga.ui.push.pushalert

import android.app.Activity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.NotifyOpenPop
import com.garnenix.us.maga.ui.setting.PushSettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** J14.3 push alert: the prompt shows its texts; "open" with openType 1 goes to the app's push settings. */
@RunWith(RobolectricTestRunner::class)
class PushAlertDialogTest {

    private fun pop(openType: Int) = NotifyOpenPop().apply {
        title = "打开通知"
        desc = "不错过回复"
        this.openType = openType
    }

    @Test
    fun openNowWithOpenType1StartsPushSettings() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushAlertDialog.show(activity, pop(1), "comment")
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog)
        assertEquals("打开通知", dialog.findViewById<android.widget.TextView>(R.id.tv_title).text.toString())

        dialog.findViewById<android.view.View>(R.id.btn_open_now).performClick()
        assertEquals(PushSettingsActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(false, dialog.isShowing)
    }

    @Test
    fun notNowOnlyCloses() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PushAlertDialog.show(activity, pop(1), "comment")
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<android.view.View>(R.id.btn_not_now).performClick()
        assertEquals(false, dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
