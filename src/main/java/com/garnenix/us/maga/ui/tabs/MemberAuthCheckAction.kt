/*
 * Calls AuthManager.isNewRegisterUser() and discards the answer, so any effect comes only from
 * that call.
 */
package com.garnenix.us.maga.ui.tabs

import com.garnenix.us.maga.ui.auth.AuthManager
import unnamed.ActivityResultHolder

class MemberAuthCheckAction : (ActivityResultHolder) -> Unit {
    override fun invoke(result: ActivityResultHolder) {
        AuthManager.instance.isNewRegisterUser()
    }
}
