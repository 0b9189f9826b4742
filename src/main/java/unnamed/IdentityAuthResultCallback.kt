package unnamed

import com.garnenix.us.maga.showError

/** Failure side of the age (identity) verification started from a chat: shows the error it carries. */
class IdentityAuthResultCallback : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        val error = result.throwable
        if (error != null) {
            error.printStackTrace()
            showError(error, error)
        }
    }
}
