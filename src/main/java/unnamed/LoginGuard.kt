package unnamed

import android.app.Activity
import com.garnenix.us.maga.ui.auth.AuthManager
import com.garnenix.us.maga.ui.auth.LoginMultiPlatformActivity

/** Runs an action for a logged-in member only; anyone else is sent to the login screen instead. */
class LoginGuard(private val activity: Activity) {
    fun check(block: () -> Unit) {
        if (AuthManager.isLoggedIn()) {
            block()
        } else {
            LoginMultiPlatformActivity.start(activity)
        }
    }
}
