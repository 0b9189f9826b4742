/*
 * Completes the result holder, then, only for a newly registered user, opens the browser on the
 * recharge URL tagged with position "dlg". Unlike the other browser callbacks, it uses the active
 * recharge URL rather than the candy one.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder
import unnamed.UrlBuilder

class SendFailureNegativeBrowserCallback(private val chatActivity: ChatMessageGroupActivity) :
    (ActivityResultHolder) -> Unit {
    override fun invoke(holder: ActivityResultHolder) {
        holder.complete()
        if (AuthManager.isNewRegisterUser()) {
            chatActivity.startActivityForResult(
                Intent(
                    chatActivity,
                    BrowserActivity::class.java
                ).also {
                    it.putExtra(
                        "url",
                        UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(), "dlg")
                    )
                }, -1, null
            )
        }
    }

}
