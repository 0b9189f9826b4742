package com.garnenix.us.maga.delegate

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import backend.BackendRule
import cn.melbezo.frodo.social.sdk.LoginType
import com.garnenix.us.maga.App
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.settingv2.UserSettingActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import unnamed.JsonUtils

@RunWith(RobolectricTestRunner::class)
class AnalyticDelegateTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * Flattens the "list" array of every /stat/action request into log ids; a request without a
     * list adds nothing, and an event without data adds an empty string.
     */
    private fun sentLogIds(): List<String> = backend.server.requests("/stat/action").flatMap { r ->
        val list = r.body.optJSONArray("list") ?: return@flatMap emptyList<String>()
        (0 until list.length()).map { list.getJSONObject(it).optJSONObject("data")?.optString("log_id") ?: "" }
    }

    // Events tracked while a screen shows queue up and are uploaded (to the stat host,
    // over TLS) when the screen is left.
    @Test
    fun trackedEventsAreUploadedWhenAScreenIsLeft() {
        resetToFirstLaunch()
        val user = backend.server.state.newAccount("device-stat", LoginType.Phone.type, 1, "stat")
        runBlocking { AuthManager.updateAuth(LoginType.Phone, JsonUtils.fromJson(user.auth(false).toString(), XCAuth::class.java)) }
        // the device is online (the uploader only sends with an internet connection)
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        // A capabilities object with NET_CAPABILITY_INTERNET is bound to the active network, since
        // the uploader sends only when there is an internet connection.
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, online)
        App.agreePrivacy()
        soLoaderTestMode()
        // Init runs after auth and network are set up, so it starts on a signed-in, online device.
        App.initApplication(RuntimeEnvironment.getApplication())

        val controller = Robolectric.buildActivity(UserSettingActivity::class.java).setup()
        // Pausing and stopping the screen is what leaves it, which starts the upload.
        controller.pause().stop()
        // Waits for the "expose" log id, whose arrival shows the queued batch has been sent.
        backend.awaitUntil { "expose" in sentLogIds() }
        // Unlike sentLogIds, this reads list and data strictly, so a malformed batch fails the
        // test; the first settings_page event must carry page "setting".
        val event = backend.server.requests("/stat/action").flatMap { r ->
            val list = r.body.getJSONArray("list"); (0 until list.length()).map { list.getJSONObject(it).getJSONObject("data") }
        }.first { it.optString("element") == "settings_page" }
        assertEquals("setting", event.getString("page"))
        assertEquals(listOf<String>(), backend.server.unhandled())
        controller.destroy()
    }
}
