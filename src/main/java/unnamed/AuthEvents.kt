package unnamed

/** Posted on the EventBus after each login attempt has completed (success or failure). */
class LoginStateEvent

/** Posted on the EventBus when a login succeeded and the login screens are left. */
class LoginSuccessEvent

/** Posted on the EventBus when the login flow is finished and its screens should close. */
class LoginFinishedEvent

/** Posted on the EventBus to close the screens stacked above the main one. */
class ClearTaskEvent

/** A verification code was sent to phone (regionCode as a number) for the purpose type. */
data class VerifyCodeEvent(val phone: String, val regionCode: Int, val type: String)

/** A verification code was sent to phone (regionCode as the request carried it) for type. */
data class VerifyCodeInfo(val phone: String, val regionCode: String, val type: String)

/** After a login outside LoginViewModel: tells the screens that follow the login state. */
object SessionHelper {
    fun reset() {
        EventBus.post(LoginStateEvent())
    }
}

/** The account whose phone a code is sent to, with its region code and the code's purpose. */
data class AccountInfo(val phone: String, val regionCode: Int, val scene: String)

object ParseUtil {
    fun toInt(text: String?, default: Int = 0): Int = text?.trim()?.toIntOrNull() ?: default
}
