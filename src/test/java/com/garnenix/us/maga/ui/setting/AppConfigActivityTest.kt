/*
 * Opens AppConfigActivity with the app's "Config" preferences and checks the API host field at
 * start, after the ugc_button preset, and after a save with a malformed host.
 */
package com.garnenix.us.maga.ui.setting

import android.content.Context
import android.widget.EditText
import backend.BackendRule
import com.garnenix.us.maga.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppConfigActivityTest {

    @get:Rule
    val backend = BackendRule()

    // Dev only: the host screen shows the stored hosts, switches them to a preset, and refuses
    // to save a host that is not one.
    @Test
    fun hostsShownSwitchedAndABadOneRefused() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Config", Context.MODE_PRIVATE)
        val controller = Robolectric.buildActivity(AppConfigActivity::class.java).setup()
        val activity = controller.get()
        val api = activity.findViewById<EditText>(R.id.api_host)!!
        // The field starts with the host that BackendRule's server serves.
        assertEquals(backend.server.host(), api.text.toString())

        activity.findViewById<android.view.View>(R.id.ugc_button)!!.performClick()
        assertEquals("main.delta-host.example", api.text.toString())
        // The preset is written to preferences at once, not only shown in the field.
        assertEquals("main.delta-host.example", prefs.getString("key_maga_api_host", null))

        api.setText("bad host/")
        activity.findViewById<android.view.View>(R.id.save_button)!!.performClick()
        assertEquals("域名格式错误: bad host/", ShadowToast.getTextOfLatestToast())
        // The refused save leaves the stored preset in place.
        assertEquals("main.delta-host.example", prefs.getString("key_maga_api_host", null))
        // Destroying the controller ends the activity's lifecycle inside this test.
        controller.destroy()
    }
}
