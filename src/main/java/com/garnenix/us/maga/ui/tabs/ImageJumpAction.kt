/*
 * For a new registered user whose fragment has a host activity, dispatches the member's image jump
 * scheme through CocoSchemeUtil. The result holder is unused.
 */
package com.garnenix.us.maga.ui.tabs

import com.garnenix.us.maga.CocoSchemeUtil
import com.garnenix.us.maga.MagaUsage
import com.garnenix.us.maga.ui.auth.AuthManager
import unnamed.ActivityResultHolder

class ImageJumpAction(private val tabFragment: TabMeV2Fragment) : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        if (AuthManager.instance.isNewRegisterUser()) {
            tabFragment.getHostActivity()?.let { activity ->
                val scheme = MagaUsage.instance.member?.tokenConfig?.imgJumpScheme.orEmpty()
                CocoSchemeUtil.dispatchScheme(activity, scheme)
            }
        }
    }
}
