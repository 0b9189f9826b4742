/*
 * Asks LoginViewModel to log in through each of the three social platforms on a set-up Robolectric
 * activity. For each one, isAvailable must say no, and onError must receive a SocialException
 * together with the requested LoginType. Any success fails the test, and at the end no
 * /account/openlogin request may have reached the server.
 */
package com.garnenix.us.maga.ui.auth.model

import androidx.appcompat.app.AppCompatActivity
import backend.BackendRule
import cn.melbezo.frodo.social.SocialPlatform
import cn.melbezo.frodo.social.sdk.LoginType
import cn.melbezo.frodo.social.sdk.SocialException
import com.garnenix.us.maga.api.auth.XCAuth
import com.garnenix.us.maga.ui.auth.AuthManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.AuthAction
import unnamed.SocialLoginManager

/**
 * Third-party login. WeChat goes through its SDK, which needs the WeChat app; Google and
 * Facebook have no sign-in SDK in this build. Each unavailable way is reported to the screen as a
 * failed login, and nothing is logged in.
 */
@RunWith(RobolectricTestRunner::class)
class SocialLoginTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun unavailablePlatformsReportFailure() {
        AuthManager.clearAuth()
        // A set-up activity is needed because both isAvailable and socialLogin take one.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val vm = LoginViewModel()
        // Each pair couples a platform with the login type its error must be reported under.
        for ((platform, type) in listOf(SocialPlatform.WeChat to LoginType.WeChat,
                SocialPlatform.Google to LoginType.Google, SocialPlatform.Facebook to LoginType.Facebook)) {
            assertFalse(SocialLoginManager.isAvailable(activity, platform))
            var error: Throwable? = null
            var reported: LoginType? = null
            vm.socialLogin(activity, type, platform, object : AuthAction {
                override fun setLoading(loading: Boolean, type: LoginType) {}
                // A success is treated as a test failure, not ignored.
                override fun onSuccess(auth: XCAuth, type: LoginType) { throw AssertionError("logged in") }
                override fun onError(t: Throwable, t2: LoginType) { error = t; reported = t2 }
            })
            // Only the error is awaited; the loop moves on once onError has stored it.
            backend.awaitUntil { error != null }
            assertTrue(error is SocialException)
            assertEquals(type, reported)
        }
        assertFalse(AuthManager.isLoggedIn())
        // The platform step fails before any request to the open login endpoint is made.
        assertEquals(0, backend.server.requests("/account/openlogin").size)
    }
}
