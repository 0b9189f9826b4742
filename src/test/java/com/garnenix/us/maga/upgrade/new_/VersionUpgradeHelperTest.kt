package com.garnenix.us.maga.upgrade.new_

import android.content.Intent
import android.os.Looper
import android.view.View
import backend.BackendRule
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.R
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.signInGuest
import com.garnenix.us.maga.upgrade.new_.dlg.NewForceUpgradeDlg
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VersionUpgradeHelperTest {

    @get:Rule
    val backend = BackendRule()

    // The home page's upgrade check shows the force dialog when the app is below the
    // minimum version; its button opens the store.
    @Test
    fun homeShowsTheForceUpgradeAndItsButtonOpensTheStore() {
        resetToFirstLaunch()
        signInGuest()
        // Int.MAX_VALUE is the largest Int, so no build's version code can exceed this minimum.
        backend.server.state.config.put("min_version_code", Int.MAX_VALUE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        backend.awaitUntil(20_000) {
            // Each pass advances the main looper's clock by one second and runs what falls due;
            // testing the dialog's type means another dialog shown first does not end the wait.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            ShadowDialog.getLatestDialog() is NewForceUpgradeDlg
        }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm)!!.performClick()
        // This is null when nothing was started, and the test then fails at the next line.
        val store = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("market", store.data?.scheme)
        assertEquals(listOf<String>(), backend.server.unhandled())
        main.destroy()
    }
}
