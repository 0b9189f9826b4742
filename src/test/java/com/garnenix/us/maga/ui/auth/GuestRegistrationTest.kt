package com.garnenix.us.maga.ui.auth

import android.os.Looper
import backend.BackendRule
import com.garnenix.us.maga.App
import com.garnenix.us.maga.MainActivity
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.start.resetToFirstLaunch
import com.garnenix.us.maga.start.soLoaderTestMode
import com.garnenix.us.maga.ui.splash.SplashActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.ApiParams

/** A fresh start registers a guest against the backend and the splash wait ends. */
@RunWith(RobolectricTestRunner::class)
class GuestRegistrationTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun freshStartRegistersGuestAndLeavesSplash() {
        backend.server.state.config.put("host_stat", "stat.standin.example")
        resetToFirstLaunch()
        soLoaderTestMode()
        App.agreePrivacy()
        // Behind the signature check: what SplashActivity.onCreate does once the check passed.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
        AuthManager.addLoginStateListener(splash)
        // Told on the main thread, as the splash is, once the guest's account is stored.
        var told = false
        val probe = object : AuthManager.LoginStateListener { override fun onLoginStateChanged(loggedIn: Boolean) { told = true } }
        AuthManager.addLoginStateListener(probe)
        splash.checkLoginAndNavigate()

        backend.awaitUntil { told }
        AuthManager.removeLoginStateListener(probe)
        val guest = backend.server.state.accounts.values.single()
        assertEquals(guest.mid, AuthManager.getMemberId())
        assertEquals(guest.mid, MagaUsage.getMemberId())
        assertTrue(AuthManager.isGuestOrLoggedOut())
        assertEquals(1, backend.server.requests("/account/register_guest").size)

        // The splash goes on to the home screen well before its 3 s fallback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        AuthManager.removeLoginStateListener(splash) // as its onDestroy does

        // The remote config the backend serves is the one the app reads.
        backend.awaitUntil { ApiParams.getStatHost() == "stat.standin.example" }
    }
}
