package unnamed

import android.os.SystemClock

/** Which phone (and region) a code was sent to, for what. */
open class CodeBindParams(val phone: String, val countryCode: Int, val scene: String)

/** The code sent from the login screen: its countdown survives leaving and reopening it. */
class FinishTimeCountDownParams(phone: String, countryCode: Int, from: String) :
    CodeBindParams(phone, countryCode, from)

/**
 * Remembers, per phone, region and purpose, until when the "send again" button waits.
 */
object CodeBindHelper {
    private val endTimes = HashMap<String, Long>()

    private fun key(phone: String, countryCode: Int, scene: String) = "$countryCode:$phone:$scene"

    fun updateCountdown(phone: String, countryCode: Int, scene: String, seconds: Int) {
        endTimes[key(phone, countryCode, scene)] = SystemClock.elapsedRealtime() + seconds * 1000L
    }

    /** The seconds left to wait (0 when none). */
    fun getSeconds(params: CodeBindParams): Long {
        val end = endTimes[key(params.phone, params.countryCode, params.scene)] ?: return 0
        return ((end - SystemClock.elapsedRealtime()) / 1000).coerceAtLeast(0)
    }

    fun isValid(params: CodeBindParams): Boolean = getSeconds(params) > 0
}

/** What a code screen verifies: the phone, the code hint shown with it, and the purpose. */
data class PhoneVerifyCodeParams(val phone: String, val code: String, val scene: String)
