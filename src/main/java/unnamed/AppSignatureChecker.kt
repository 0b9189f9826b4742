/*
 * Checks whether an installed package is signed by a certificate with a given SHA-1 fingerprint,
 * and isOfficialApp applies this to a fixed package name and APP_SHA1. matchesSignature gets the
 * PackageManager from ContextProvider, reads the signers in the way the running API level
 * supports, hashes each one with sha1Hex and compares the result to the expected value.
 */
package unnamed

import unnamed.ContextProvider
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest

object AppSignatureChecker {

    @JvmField
    val APP_SHA1 = "6BFA1D316D978F2995C0F48B1209274EA5F5C192"

    fun isOfficialApp(): Boolean = matchesSignature("cn.meldaren.agichat", APP_SHA1)

    fun sha1Hex(signatureByteArray: ByteArray): String {
        val digest = MessageDigest.getInstance("SHA1").digest(signatureByteArray)
        val sb = StringBuilder()
        for (b in digest) {
            // "%02X" writes each signed byte as two uppercase hex digits, so a byte of -1 becomes
            // "FF" and a 20-byte digest becomes 40 characters.
            sb.append(String.format("%02X", b))
        }
        return sb.toString()
    }

    fun matchesSignature(packageName: String, expectedSha1: String): Boolean {
        try {
            val pm = ContextProvider.get().packageManager
            // From Android P on, the signers come from signingInfo, requested with
            // GET_SIGNING_CERTIFICATES; older versions read the signatures array, requested with
            // GET_SIGNATURES.
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
            } else {
                pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
            }

            val signatures = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.signingInfo.apkContentsSigners
            } else {
                packageInfo.signatures
            }

            // Returns true at the first signer that matches, ignoring case; any exception, such as
            // a package that is not installed, is printed and the method returns false.
            for (sig in signatures) {
                val sha1 = sha1Hex(sig.toByteArray())
                if (sha1.equals(expectedSha1, ignoreCase = true)) {
                    return true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }
}
