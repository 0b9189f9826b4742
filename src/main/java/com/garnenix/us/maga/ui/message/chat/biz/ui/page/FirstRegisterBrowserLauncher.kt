/*
 * Handles an activity result by opening the browser on the recharge url tagged "chat", but only
 * when the auth manager reports a newly registered user; otherwise it does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder

/**
 * 新注册用户，跳转到 BrowserActivity
 */
internal class FirstRegisterBrowserLauncher(
    private val chatActivity: ChatMessagePhoneActivity,
) : (ActivityResultHolder) -> Unit {
    override fun invoke(it: ActivityResultHolder) {
        it.data

        if (AuthManager.instance.isNewRegisterUser()) {
            val intent = Intent(chatActivity, BrowserActivity::class.java)
            BrowserUrlIntentFiller().invoke(intent)
            // A negative request code means this launch delivers no result back.
            chatActivity.startActivityForResult(intent, -1, null)
        }
    }
}
