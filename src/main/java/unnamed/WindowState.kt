package unnamed

import android.app.Activity
import android.view.ViewGroup
import android.view.WindowManager

/** How an activity's window is laid out: full screen, translucent status bar, fitting system windows. */
object WindowState {
    @JvmStatic
    fun isFullScreen(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN != 0

    @JvmStatic
    fun isTranslucentStatus(activity: Activity): Boolean =
        activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS != 0

    /** Whether the first child of the content view fits system windows. */
    @JvmStatic
    fun isFitsSystemWindows(activity: Activity): Boolean =
        (activity.findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0))?.fitsSystemWindows == true
}
