/*
 * After an activity result, opens BrowserActivity on the chat-tagged recharge URL only when
 * AuthManager reports a newly registered user. For any other user, nothing happens.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent

import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity

import unnamed.ActivityResultHolder

class LoginGatedBrowserOpener(private val activity: ChatMessageActivity) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        invoke(p1 as ActivityResultHolder)
    }

    fun invoke(result: ActivityResultHolder) {
        result.data
        if (AuthManager.instance.isNewRegisterUser()) {
            val intent = Intent(activity, BrowserActivity::class.java)
            ChatUrlIntentInitializer.invoke(intent)
            // A negative request code means no result is delivered back to this activity.
            activity.startActivityForResult(intent, -1, null)
        }
    }
}
