package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object ViewUtils {

    fun openNotificationSettings(context: Context) = NotificationSettings.open(context)

    /** The system page of this app, where its permissions are granted. */
    fun openAppPermissionSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
