/*
 * Opens the browser screen with the URL from UrlBuilder.getFaqUrl() when AuthManager reports a new
 * registered user and the fragment still has a context. The result holder argument is never read.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.webview.BrowserActivity
import unnamed.ActivityResultHolder

class BrowserNavAction(private val tabFragment: TabMeV2Fragment) : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            tabFragment.context?.let { context ->
                val intent = Intent(context, BrowserActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // Adds the "url" extra before the screen is started.
                BrowserUrlIntentConfig.invoke(intent)
                tabFragment.startActivityForResult(intent, -1, null)
            }
        }
    }
}
