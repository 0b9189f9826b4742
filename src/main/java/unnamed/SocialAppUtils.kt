/*
 * Tells whether a package is installed by asking PackageManager for its info;
 * NameNotFoundException means it is not.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager

/** Package checks of the share platforms. */
object SocialAppUtils {
    fun isInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
