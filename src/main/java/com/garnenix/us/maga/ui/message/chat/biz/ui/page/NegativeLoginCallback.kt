/*
 * Consumes the login result and, for a newly registered user, opens BrowserActivity with the
 * active recharge URL.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder

/** 登录回调，首次注册时打开网页 */
class NegativeLoginCallback(private val activity: ChatMessageActivity) : (ActivityResultHolder) -> Unit {
    override fun invoke(it: ActivityResultHolder) {
        // Consumed before the check, so the result counts as handled even when no page opens.
        it.consume()

        if (AuthManager.isNewRegisterUser()) {
            val intent = Intent(activity, BrowserActivity::class.java)
            intent.ActiveRechargeExtras()
            // A negative request code means no result comes back to this activity.
            activity.startActivityForResult(intent, -1, null)
        }
    }
}
