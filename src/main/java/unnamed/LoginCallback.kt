/*
 * Handles an activity result by printing and showing any error, then re-enabling the login prompt
 * in every case.
 */
package unnamed

import com.garnenix.us.maga.showError
import com.garnenix.us.maga.util.LoginIntercept

class LoginCallback : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        val error = result.throwable
        if (error != null) {
            error.printStackTrace()
            showError(error, error)
        }
        LoginIntercept.canPromptLogin = true
    }
}
