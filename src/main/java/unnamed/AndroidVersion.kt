/*
 * Reports whether the device's API level is at least TIRAMISU (API 33).
 */
package unnamed

import android.os.Build

object AndroidVersion {
    @JvmStatic
    fun isAndroid13OrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }
}
