package unnamed

import android.app.Application

/** The carrier one-key login of the app: token requests go to [PhoneAuthHelper]. */
object OneKeyLoginManager {
    fun getInstance(application: Application): PhoneAuth = PhoneAuthHelper.getInstance(application)
}

/** Names of the one-key login callbacks as the binding screens use them. */
interface OneKeyLogin {
    /** Gets the one-key token, or the failure (onTokenFailed). */
    interface TokenCallback : PhoneAuth.TokenListener
}
