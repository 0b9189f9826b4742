/*
 * A Robolectric test that HonorBridgeActivity, started with a push's type, id and url extras,
 * finishes during setup, opens the page the url names and records the push as PushManager's
 * latest.
 */
package cn.meldaren.agichat.push.honor

import android.content.Intent
import backend.BackendRule
import com.garnenix.us.maga.ui.task.recharge.RechargeRecordActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PushManager

@RunWith(RobolectricTestRunner::class)
class HonorBridgeActivityTest {

    @get:Rule
    val backend = BackendRule()

    // A tapped Honor push opens its target through the app's route and becomes the latest push.
    @Test
    fun tappedPushOpensItsTarget() {
        val intent = Intent(RuntimeEnvironment.getApplication(), HonorBridgeActivity::class.java)
            .putExtra("type", "3").putExtra("id", "77").putExtra("url", "pengpeng://consume")
        // setup() runs the activity through create, start and resume, so the activity must already
        // be finishing when it returns.
        val controller = Robolectric.buildActivity(HonorBridgeActivity::class.java, intent).setup()
        assertTrue(controller.get().isFinishing)
        assertEquals(RechargeRecordActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className)
        // The id extra is the string "77", which is expected to be stored as the number 77.
        assertEquals(77L, PushManager.getInstance().latestPush?.getLong("id"))
        controller.destroy()
    }
}
