/*
 * Handles the two buttons of a recharge prompt by opening a recharge page in BrowserActivity. The
 * positive button uses the candy recharge URL and the negative one the active recharge URL, each
 * passed through appendPos with "dlg". A logged-in user goes straight to the page. Otherwise the
 * host activity is looked up, and if it is a FragmentActivity the phone login screen is launched.
 * Its callback calls getData() and opens the page only for newly registered users. Every path
 * dismisses the dialog first.
 */
package com.garnenix.us.maga.ui.message.chat.biz.service

import android.content.DialogInterface
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.garnenix.us.maga.UiConfig
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.login.PhoneLoginActivity
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.LoginCallback
import unnamed.Logger
import unnamed.MagaDialogListener
import unnamed.UrlBuilder
import unnamed.launch

class ReSayDialogListener(private val activity: AppCompatActivity):
        MagaDialogListener {

    override fun onPositive(dialog: DialogInterface) {
        dialog.dismiss()
        val currentActivity = activity
            val loggedIn = AuthManager.isLoggedIn()
            if(loggedIn) {
                // A request code of -1 is negative, so Android delivers no onActivityResult for
                // this page and the call behaves like a plain launch.
                currentActivity.startActivityForResult(Intent(currentActivity, BrowserActivity::class.java).apply {
                    this.putExtra("url", UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(),"dlg"))
                }, -1, null)
            }//如果没有登录，那么进行登录
            else {
                try{
                    // The lookup result, not the stored activity itself, decides whether login can
                    // be launched at all.
                    val hostActivity = UiConfig.uiHelper.findActivity(currentActivity)
                    // Login is launched only when the host is a FragmentActivity. Otherwise the tap
                    // just closes the dialog.
                    if (hostActivity is FragmentActivity) {
                        hostActivity.launch(
                            Intent(currentActivity, PhoneLoginActivity::class.java)
                        ) {
                            // Runs after the login screen returns and before the new-user check,
                            // so users who already had an account get no recharge page.
                            getData()
                            // only newly registered users are sent on to the recharge page
                            if (AuthManager.isNewRegisterUser()) {
                                currentActivity.startActivityForResult(
                                    Intent(
                                        currentActivity,
                                        BrowserActivity::class.java
                                    ).apply {
                                        this.putExtra(
                                            "url",
                                            UrlBuilder.appendPos(UrlBuilder.getCandyRechargeUrl(),"dlg")
                                        )
                                    }, -1, null)
                            }
                        }.onResult(LoginCallback())
                    }
                }catch (e:Throwable){
                    // Errors from the lookup or the launch are printed, logged under
                    // "tryActionWithLogin" and then dropped, so the user is left with the dialog
                    // closed and no page opened.
                    e.printStackTrace()
                    Logger.error("tryActionWithLogin",e)
                }
            }

    }

    /**
     * Same flow as the positive button, differing only in using the active recharge URL instead of
     * the candy one.
     */
    override fun onNegative(dialog: DialogInterface) {
        dialog.dismiss()
        val currentActivity = activity
        val loggedIn = AuthManager.isLoggedIn()
        if(loggedIn) {
            currentActivity.startActivityForResult(Intent(currentActivity, BrowserActivity::class.java).apply {
                this.putExtra("url", UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(),"dlg"))
            }, -1, null)
        }//如果没有登录，那么进行登录
        else {
            try {
                val hostActivity = UiConfig.uiHelper.findActivity(currentActivity)
                if (hostActivity is FragmentActivity) {
                    hostActivity.launch(
                        Intent(currentActivity, PhoneLoginActivity::class.java)
                    ) {
                        getData()
                        // only newly registered users are sent on to the recharge page
                        if (AuthManager.isNewRegisterUser()) {
                            currentActivity.startActivityForResult(
                                Intent(
                                    currentActivity,
                                    BrowserActivity::class.java
                                ).apply {
                                    this.putExtra(
                                        "url",
                                        UrlBuilder.appendPos(UrlBuilder.getActiveRechargeUrl(),"dlg")
                                    )
                                }, -1, null)
                        }
                    }.onResult(LoginCallback())
                }
            }catch (e:Throwable){
                e.printStackTrace()
                Logger.error("tryActionWithLogin",e)
            }
        }
    }

    /**
     * Cancelling opens nothing and starts no login.
     */
    override fun onCancel(dialog: DialogInterface) {

    }

}
