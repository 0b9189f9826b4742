/*
 * Runs an action only for a logged-in user and otherwise opens the phone login screen first,
 * running the callback when that screen returns. The shared flag canPromptLogin is cleared when a
 * logged-out tap starts a prompt. While it stays cleared, further logged-out taps do nothing. It
 * is set again when the login screen returns or when the call ends without launching it.
 * requireLogin and intercept both delegate to clickLikeMustLogin.
 */
package com.garnenix.us.maga.util

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginActivity
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import unnamed.ActivityTracker
import unnamed.LikeState
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.UnitCallback
import unnamed.launch

object LoginIntercept {

    var canPromptLogin = true

    fun requireLogin(event: LikeState, context: Context?, loginFrom: String, cb: UnitCallback?) =
        clickLikeMustLogin(event, context, loginFrom, cb)

    fun intercept(event: unnamed.LikeLoginEvent, context: Context?, loginFrom: String, cb: UnitCallback?) =
        clickLikeMustLogin(event.state, context, loginFrom, cb)

    fun clickLikeMustLogin(
        event: LikeState,
        context: Context?,
        loginFrom: String,
        cb: UnitCallback?,
    ) {
        // Does nothing while the login screen is already the current activity.
        if (ActivityTracker.currentActivity() is LoginActivity) {
            return
        }
        val authManager = AuthManager
        // Logged-out taps during a pending prompt return here. The flag is cleared before
        // launching.
        if (authManager.isLoggedIn().not() && canPromptLogin) {
            canPromptLogin = false
        } else if (authManager.isLoggedIn().not()) {
            return
        }
        if (context == null) {
            // With no context, nothing can be launched, so the flag is restored for the next tap.
            canPromptLogin = true
            return
        }

        // Logged-in users skip the prompt, and the callback runs synchronously.
        if (authManager.isLoggedIn()) {
            canPromptLogin = true
            cb?.invoke()
            return
        }

        try {
            val activity = UiConfig.findActivity(context)
            // Only a FragmentActivity launches the phone login screen.
            if (activity is FragmentActivity) {
                val intent = Intent(context, PhoneLoginActivity::class.java)
                intent.putExtra("from", loginFrom)
                // The block restores the flag and runs cb when the launched screen returns.
                activity.launch(intent) {
                    release()
                    canPromptLogin = true
                    cb?.invoke()
                }.addCallback(LoginCallback())
            } else {
                canPromptLogin = true
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.logError("tryActionWithLogin", e)
        }
    }
}
