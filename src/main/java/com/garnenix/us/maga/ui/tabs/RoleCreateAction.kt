/*
 * Handles the create-role action for a new registered user. It reads the member's private role
 * info, then either shows the permission toast or opens the role creation screen. In every case it
 * then logs a "role_create" click event that carries the outcome as create_status.
 */
package com.garnenix.us.maga.ui.tabs

import android.app.Activity
import android.content.Intent
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.showMessage
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.createrole.role.AiRoleCreateV2Activity
import unnamed.ActivityResultHolder
import unnamed.EventTracker

class RoleCreateAction(private val tabFragment: TabMeV2Fragment) : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            // A missing member or role info counts as no permission, because null is not true.
            // Without permission the status is "reject". With permission, reaching the count limit
            // gives "full", and otherwise the screen opens and the status is "pass".
            val create_status: String = if (MagaUsage.instance.member?.privateRoleInfo?.hasCreatePermission() == true) {
                if (MagaUsage.instance.member?.privateRoleInfo?.hasCntLimit() == true) {
                    // The toast appears only when permissionToast is non-null, but "full" is
                    // returned either way.
                    MagaUsage.instance.member?.privateRoleInfo?.permissionToast?.let { showMessage(it) }
                    "full"
                } else {
                    // The status stays "pass" even when the fragment has no context and nothing is
                    // started.
                    tabFragment.context?.let { context ->
                        val intent = Intent(context, AiRoleCreateV2Activity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        RoleCreateIntentConfig.invoke(intent)
                        tabFragment.startActivityForResult(intent, -1, null)
                    }
                    "pass"
                }
            } else {
                // The same toast rule applies on the rejected path.
                MagaUsage.instance.member?.privateRoleInfo?.permissionToast?.let { showMessage(it) }
                "reject"
            }
            // One event is tracked for each call that passes the new-user check, whichever branch
            // ran.
            EventTracker.track(
                "click",
                "role",
                "role_create",
                null,
                null,
                mutableMapOf(
                    "create_status" to create_status
                )
            )
        }
    }
}
