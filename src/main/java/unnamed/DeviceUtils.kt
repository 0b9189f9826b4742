package unnamed

import android.os.Build

/** Facts about the device the app runs on. */
object DeviceUtils {
    /** Whether the system is at least API level [sdkInt]. */
    fun isAtLeast(sdkInt: Int): Boolean = Build.VERSION.SDK_INT >= sdkInt
}
