package com.garnenix.us.maga.ui.auth.account

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.garnenix.us.maga.api.auth.XCAuthRepository
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * The account-deletion requests a login screen makes for an account waiting to be deleted:
 * urge (ask to delete sooner) or abandon (keep the account). Answers come back on the main thread.
 */
class LoginService(private val owner: LifecycleOwner) {
    private val repository = XCAuthRepository()

    fun urgeDeletion(uid: Long, token: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        request(uid, token, onSuccess, onError) { repository.quickDeleteAccount(it) }

    fun abandonDeletion(uid: Long, token: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit) =
        request(uid, token, onSuccess, onError) { repository.cancelDeleteAccount(it) }

    private fun request(
        uid: Long, token: String, onSuccess: () -> Unit, onError: (Throwable) -> Unit,
        call: suspend (JSONObject) -> Any
    ) {
        owner.lifecycleScope.launch {
            try {
                call(JSONObject().put("uid", uid).put("token", token))
                onSuccess()
            } catch (t: Throwable) {
                onError(t)
            }
        }
    }
}
