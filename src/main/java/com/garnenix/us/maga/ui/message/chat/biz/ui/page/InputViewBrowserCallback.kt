/*
 * Activity-result callback for the chat input view. It completes the holder, then opens the in-app
 * browser on the candy recharge URL tagged with position "chat", but only for a newly registered
 * user.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder
import unnamed.UrlBuilder

class InputViewBrowserCallback(private val chatActivity: ChatMessageGroupActivity) :
    (ActivityResultHolder) -> Unit {

    override fun invoke(holder: ActivityResultHolder) {
        // This runs before the user check, so the holder is completed whether or not the browser
        // opens.
        holder.complete()
        if (AuthManager.isNewRegisterUser()) {
            chatActivity.startActivityForResult(
                Intent(
                    chatActivity,
                    BrowserActivity::class.java
                ).also {
                    it.putExtra(
                        "url",
                        UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(), "chat")
                    )
                }, -1, null
            )
        }
    }
}
