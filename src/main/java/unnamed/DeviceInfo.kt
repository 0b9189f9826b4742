package unnamed

import android.os.Build

/** The device facts sent with every request (ApiParams.fillCommonParams). */
object DeviceInfo {
    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    /** A Xiaomi ROM (MIUI / HyperOS) reports its vendor as Xiaomi. */
    @JvmStatic
    fun isMiui(): Boolean = Build.MANUFACTURER.equals("Xiaomi", ignoreCase = true)
}
