/*
 * Runs when the login screen launched by the negative button returns. BrowserActivity opens with
 * the ActiveRechargeIntentConfig URL only when AuthManager reports a newly registered user;
 * otherwise nothing happens.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder

internal class NegativeLoginResultCallback(private val activity: ChatMessagePhoneActivity) :
    (ActivityResultHolder) -> Unit {
    override fun invoke(it: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            activity.startActivityForResult(Intent(activity, BrowserActivity::class.java).also {
                ActiveRechargeIntentConfig(it)
            }, -1, null)
        }
    }
}
