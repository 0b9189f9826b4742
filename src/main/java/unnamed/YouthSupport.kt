package unnamed

import java.security.MessageDigest
import java.util.Calendar

/** The youth-lock code as stored: the MD5 hex of the digits, never the digits themselves. */
object CodeEncoder {
    fun encode(code: String): String =
        MessageDigest.getInstance("MD5").digest(code.toByteArray()).joinToString("") { "%02x".format(it) }
}

/** Checks a typed code against the stored one, encoded the same way as [CodeEncoder]. */
object PasswordHasher {
    fun hash(raw: String): String = CodeEncoder.encode(raw)
}

/** Curfew for youth mode: 22:00 to 05:59, device local time. */
object NightTimeChecker {
    fun isNightTime(): Boolean {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        return hour >= 22 || hour < 6
    }
}

/** Minutes of continuous use after which the addiction reminder shows, one dialog per level. */
object AddictionRemindConfig {
    fun getRemindLevels(): List<Int> = listOf(180, 360, 540, 720)
}
