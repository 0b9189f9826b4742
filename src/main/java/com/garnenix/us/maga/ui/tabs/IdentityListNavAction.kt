/*
 * Opens the identity list screen when AuthManager reports a new registered user and the fragment
 * still has a context. The result holder argument is never read.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.identity.IdentityListActivity
import unnamed.ActivityResultHolder

class IdentityListNavAction(private val tabFragment: TabMeV2Fragment) : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            tabFragment.context?.let { context ->
                val intent = Intent(context, IdentityListActivity::class.java)
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                // This configurator adds no extras, so the intent carries only its target class
                // and any new-task flag.
                IdentityListIntentConfig.invoke(intent)
                tabFragment.startActivityForResult(intent, -1, null)
            }
        }
    }
}
