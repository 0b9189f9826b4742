/*
 * Handles the two buttons of a dialog shown from ChatMessageActivity when a text message is sent.
 * Both buttons dismiss the dialog and then branch on AuthManager's login state. A logged-in user
 * gets BrowserActivity, set up by a WebConfig call for that button. Otherwise PhoneLoginActivity
 * is started through launchWithResult, with a login callback for that button. The two handlers
 * differ only in that WebConfig call and callback class, and cancel does nothing.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.content.DialogInterface
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.launchWithResult
import unnamed.LoginCallback
import unnamed.Logger2
import unnamed.MagaDialogListener
import unnamed.launch

class SendTextMessageDialogListener(
    private val activity: ChatMessageActivity
) : MagaDialogListener {

    /**
     * Cancel changes no state and starts no screen.
     */
    override fun onCancel(dialog: DialogInterface) {

    }

    override fun onNegative(dialog: DialogInterface) {
        // Dismissal comes before the login check, so the dialog closes even when no screen can be
        // opened afterwards.
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            Intent(activity, BrowserActivity::class.java).also { intent ->
                WebConfig.SendTextMessageBrowserOnNegative(intent)
                // A negative request code makes this act like startActivity, so onActivityResult
                // never receives a result for the browser.
                activity.startActivityForResult(intent, -1, null)
            }
        } else {
            try {
                // Login opens only when the found activity is a FragmentActivity. Otherwise the press
                // does nothing, and any Throwable is logged, not rethrown.
                UiConfig.uiHelper.findActivity(activity)?.let { rawHostActivity ->
                    if (rawHostActivity is FragmentActivity) {
                        val intent = Intent(activity, PhoneLoginActivity::class.java)
                        // The callback is given the chat activity rather than the found host,
                        // while LoginCallback handles the failure path.
                        rawHostActivity.launchWithResult(intent, SendTextMessageOnNegativeLoginCallback(activity))
                            .onFailed(LoginCallback())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }

    /**
     * Mirrors onNegative step for step, swapping only the WebConfig setup and the login callback
     * class.
     */
    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            Intent(activity, BrowserActivity::class.java).also { intent ->
                WebConfig.SendTextMessageBrowserOnPositive(intent)
                activity.startActivityForResult(intent, -1, null)
            }
        } else {
            try {
                // As in onNegative, login opens only for a FragmentActivity host, and any
                // Throwable is logged instead of rethrown.
                UiConfig.uiHelper.findActivity(activity)?.let { rawHostActivity ->
                    if (rawHostActivity is FragmentActivity) {
                        val intent = Intent(activity, PhoneLoginActivity::class.java)
                        rawHostActivity.launchWithResult(intent, SendTextMessageOnPositiveLoginCallback(activity))
                            .onFailed(LoginCallback())
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }
}
