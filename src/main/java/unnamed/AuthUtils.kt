package unnamed

import android.util.Log
import java.security.MessageDigest

/**
 * Region codes and passwords as the account endpoints take them: a region code without its '+'
 * ("+86" -> "86"), a password as the hex SHA-256 of its text.
 */
object AuthUtils {
    fun formatRegionCode(regionCode: String?): String =
        regionCode.orEmpty().trim().removePrefix("+").trim().ifEmpty { "86" }

    fun encodePassword(password: String?): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(password.orEmpty().toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}

/** The same region-code rule under the other names the screens use. */
object RegionCodeUtils {
    fun normalize(regionCode: String?): String = AuthUtils.formatRegionCode(regionCode)
}

object PhoneNumbers {
    fun parseRegionCode(regionCode: String?): String = AuthUtils.formatRegionCode(regionCode)

    fun isValid(regionCode: Int, phone: String?): Boolean = isValidPhoneNumber(regionCode, phone)
}

object PhoneUtils {
    fun formatRegionCode(regionCode: String?): String = AuthUtils.formatRegionCode(regionCode)

    fun regionCode(regionCode: String?): String = AuthUtils.formatRegionCode(regionCode)

    fun isValid(regionCode: Int, phone: String?): Boolean = isValidPhoneNumber(regionCode, phone)

    fun matches(pattern: Regex, phone: String?): Boolean = pattern.matches(phone.orEmpty().trim())

    /** Mainland numbers (86, or 0 for "not chosen") have 11 digits from 1; others 5 to 15 digits. */
    fun getPattern(regionCode: String?): Regex =
        if (AuthUtils.formatRegionCode(regionCode) == "86") Regex("^1\\d{10}$") else Regex("^\\d{5,15}$")
}

fun String?.toRegionCode(): String = AuthUtils.formatRegionCode(this)

fun String?.toRegionCodeParam(): String = AuthUtils.formatRegionCode(this)

fun String?.toRegionCodeNumber(): Int = AuthUtils.formatRegionCode(this).toIntOrNull() ?: 86

fun String?.encodePassword(): String = AuthUtils.encodePassword(this)

fun isValidPhoneNumber(regionCode: Int, phone: String?): Boolean =
    PhoneUtils.getPattern(if (regionCode == 0) "86" else regionCode.toString()).matches(phone.orEmpty().trim())

fun stackTraceOf(t: Throwable?): String = Log.getStackTraceString(t)
