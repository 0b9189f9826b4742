/*
 * Handles both buttons of a chat-page dialog, and each button leads to a recharge page in
 * BrowserActivity. A logged-in user goes straight there: the positive button uses
 * CandyRechargeIntentConfig and the negative button uses ActiveRechargeIntentConfig. Otherwise
 * PhoneLoginActivity is launched for a result. The matching Positive or Negative login callback
 * then opens the same page, but only for a newly registered user.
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

internal class LoginGateDialogListener(private val activity: ChatMessagePhoneActivity) : MagaDialogListener {
    override fun onPositive(dialog: DialogInterface) {
        // The dialog is dismissed before branching, so it is gone whichever screen opens next.
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            activity.startActivityForResult(Intent(activity, BrowserActivity::class.java).also {
                // Sets the candy-recharge "url" extra on the intent before it starts.
                CandyRechargeIntentConfig(it)
            }, -1, null)
        } else {
            try {
                val hostActivity = UiConfig.uiHelper.findActivity(activity)
                // Login is launched only from a FragmentActivity; any other host makes the tap do
                // nothing.
                if (hostActivity is FragmentActivity) {
                    hostActivity.launchWithResult(Intent(activity, PhoneLoginActivity::class.java),
                        PositiveLoginResultCallback(activity)).subscribe(LoginCallback())
                }
            } catch (e: Throwable) {
                // Launch failures are printed and logged under "tryActionWithLogin" instead of
                // propagating to the dialog.
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }

    override fun onNegative(dialog: DialogInterface) {
        // Mirrors onPositive but uses ActiveRechargeIntentConfig and NegativeLoginResultCallback;
        // keep the two branches in step when changing either one.
        dialog.dismiss()
        if (AuthManager.instance.isLoggedIn()) {
            activity.startActivityForResult(Intent(activity, BrowserActivity::class.java).also {
                ActiveRechargeIntentConfig(it)
            }, -1, null)
        } else {
            try {
                val hostActivity = UiConfig.uiHelper.findActivity(activity)
                if (hostActivity is FragmentActivity) {
                    hostActivity.launchWithResult(Intent(activity, PhoneLoginActivity::class.java),
                        NegativeLoginResultCallback(activity)).subscribe(LoginCallback())
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                Logger2.error("tryActionWithLogin", e)
            }
        }
    }

    /**
     * Cancelling the dialog starts no login and opens no page.
     */
    override fun onCancel(dialog: DialogInterface) {
    }
}
