package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garnenix.us.maga.UiHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

object ViewUtils {

    fun openNotificationSettings(context: Context) = NotificationSettings.open(context)

    /** The system page of this app, where its permissions are granted. */
    fun openAppPermissionSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
        if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /** The activity the context belongs to, unwrapping context wrappers; null if none. */
    fun findActivity(context: Context?): Activity? = UiHelper.findActivity(context)

    fun getActivity(context: Context?): Activity? = findActivity(context)

    fun getDecorView(activity: Activity): View? = activity.window?.decorView

    /** Ends the refresh and the load-more of a pull-to-refresh layout. */
    fun finishLoading(refreshLayout: RefreshLayout) {
        refreshLayout.finishRefresh()
        refreshLayout.finishLoadMore()
    }

    fun isKeyboardShowing(view: View): Boolean =
        ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false

    fun openSettings(context: Context) = openNotificationSettings(context)

    fun setScreenAwake(view: View, awake: Boolean) {
        view.keepScreenOn = awake
    }
}
