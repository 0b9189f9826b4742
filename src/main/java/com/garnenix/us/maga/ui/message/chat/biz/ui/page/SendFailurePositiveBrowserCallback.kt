/*
 * Follows the same flow as the input-view callback. It completes the holder, then opens the
 * browser on the candy recharge URL only for a newly registered user, here tagged with position
 * "dlg" instead of "chat".
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder
import unnamed.UrlBuilder

class SendFailurePositiveBrowserCallback(private val chatActivity: ChatMessageGroupActivity) :
    (ActivityResultHolder) -> Unit {

    override fun invoke(holder: ActivityResultHolder) {
        holder.complete()
        if (AuthManager.isNewRegisterUser()) {
            // A request code of -1 means the browser's result is never delivered back to the chat
            // activity.
            chatActivity.startActivityForResult(
                Intent(chatActivity, BrowserActivity::class.java).also {
                    it.putExtra(
                        "url",
                        UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(), pos = "dlg")
                    )
                }, -1, null
            )
        }
    }

}
