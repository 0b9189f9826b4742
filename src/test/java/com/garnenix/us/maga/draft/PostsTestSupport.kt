package com.garnenix.us.maga.draft

import backend.BackendRule
import com.garnenix.us.maga.App
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.splash.SplashActivity
import org.robolectric.Robolectric

/** Agrees privacy and lets the app register a guest against the backend stand-in (as J05.5 does). */
fun BackendRule.signInGuest() {
    AuthManager.clearAuth()
    App.initialized.set(false)
    App.agreePrivacy()
    val splash = Robolectric.buildActivity(SplashActivity::class.java).get()
    AuthManager.addLoginStateListener(splash)
    splash.checkLoginAndNavigate()
    awaitUntil { AuthManager.getMemberId() != 0L }
}
