/*
 * Login-result callback for the dialog's negative button. Whatever the login result, it opens the
 * active recharge page in BrowserActivity only when AuthManager reports a newly registered user.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultData

internal class NegativeFirstRegisterAction(private val activity: ChatMessageGroupActivity) : (ActivityResultData) -> Unit {

    override fun invoke(param: ActivityResultData) {
        param.data
        val isNewRegisterUser = AuthManager.instance.isNewRegisterUser()
        if (isNewRegisterUser) {
            val intent = Intent(activity, BrowserActivity::class.java).apply(ActiveRechargeIntentConfig)
            activity.startActivityForResult(intent, -1, null)
        }
    }
}
