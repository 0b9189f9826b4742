package com.garnenix.us.maga

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder
import unnamed.IntentLauncher
import unnamed.Logger

// Actions that need a logged-in user: run at once when logged in, else after the login screen
// returns logged in. Only a FragmentActivity can open the login screen; any other context does
// nothing while logged out.

fun Context.tryActionWithLogin(action: () -> Unit) = tryActionWithLogin(null, action, null)

fun Context.tryActionWithLogin(from: String?, action: () -> Unit) = tryActionWithLogin(from, action, null)

fun Context.tryActionWithLogin(action: () -> Unit, intent: Intent?) = tryActionWithLogin(null, action, intent)

fun Context.tryActionWithLogin(from: String?, action: () -> Unit, intent: Intent?) {
    if (AuthManager.isLoggedIn()) {
        action()
        return
    }
    try {
        val activity = UiConfig.findActivity(this) as? FragmentActivity ?: return
        val loginIntent = intent ?: Intent(this, PhoneLoginActivity::class.java).apply {
            if (from != null) putExtra("from", from)
        }
        val afterLogin: (ActivityResultHolder) -> Unit = {
            if (AuthManager.isLoggedIn()) action()
        }
        IntentLauncher(activity)
            .onResult(afterLogin)
            .callback(object : ActivityResultCallback {
                override fun onFail(result: ActivityResultHolder) = afterLogin(result)
            })
            .launch(loginIntent)
    } catch (e: Throwable) {
        Logger.error("tryActionWithLogin", e)
    }
}

/** The same, for the entries a freshly registered user may reach first. */
fun Context.tryActionWithLoginWhenFirstRegister(action: () -> Unit) = tryActionWithLogin(null, action, null)
