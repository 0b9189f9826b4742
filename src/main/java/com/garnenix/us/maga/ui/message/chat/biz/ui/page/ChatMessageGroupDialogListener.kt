/*
 * Handles the two buttons of a chat-group dialog. Positive opens the candy recharge page in
 * BrowserActivity, and negative opens the active recharge page. When no user is logged in, it
 * first launches PhoneLoginActivity from the host FragmentActivity and registers the matching
 * FirstRegisterAction as the result callback. That callback opens the same page afterwards, but
 * only for newly registered users. Errors thrown while starting login are printed and logged, not
 * rethrown.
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
import unnamed.Logger
import unnamed.LoginCallback
import unnamed.MagaDialogListener
import unnamed.launch

internal class ChatMessageGroupDialogListener(
    private val activity: ChatMessageGroupActivity
) : MagaDialogListener {

    /**
     * Cancelling takes no action here.
     */
    override fun onCancel(dialog: DialogInterface) {

    }

    override fun onPositive(dialog: DialogInterface) {
        // Dismissed before branching, so the dialog closes whether the page opens, login starts or
        // an error is caught.
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            val intent = Intent(activity, BrowserActivity::class.java).apply(
                CandyRechargeIntentConfig
            )
            // A negative request code means Android delivers no result back, so this acts as a
            // plain activity start.
            activity.startActivityForResult(intent, -1, null)
        } else {
            try {
                val hostActivity = UiConfig.uiHelper.findActivity(activity)
                // Login launches only from a FragmentActivity; any other host leaves the tap without
                // effect.
                if (hostActivity is FragmentActivity) {

                    val loginIntent = Intent(activity, PhoneLoginActivity::class.java)
                    hostActivity
                        .launchWithResult(loginIntent, PositiveFirstRegisterAction(activity))
                        .setLoginCallback(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.error("tryActionWithLogin", e)
            }
        }
    }

    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            val intent = Intent(activity, BrowserActivity::class.java).apply(
                ActiveRechargeIntentConfig
            )
            activity.startActivityForResult(intent, -1, null)
        } else {
            try {
                val hostActivity = UiConfig.uiHelper.findActivity(activity)
                // Same host check as onPositive: a host that is not a FragmentActivity leaves the
                // button with no effect after the dismiss.
                if (hostActivity is FragmentActivity) {

                    val loginIntent = Intent(activity, PhoneLoginActivity::class.java)
                    hostActivity
                        .launchWithResult(loginIntent, NegativeFirstRegisterAction(activity))
                        .setLoginCallback(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger.error("tryActionWithLogin", e)
            }
        }
    }
}
