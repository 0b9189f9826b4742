/*
 * Opens the user settings screen when AuthManager reports a new registered user and the fragment
 * still has a context. The result holder argument is never read.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.settingv2.UserSettingActivity
import unnamed.ActivityResultHolder

class UserSettingNavAction(private val tabFragment: TabMeV2Fragment) : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            tabFragment.context?.let { context ->
                val intent = Intent(context, UserSettingActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // This configurator adds no extras before the screen is started.
                UserSettingIntentConfig.invoke(intent)
                tabFragment.startActivityForResult(intent, -1, null)
            }
        }
    }
}
