package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.Window
import androidx.core.view.WindowCompat

object StatusBarUtil {
    /** The status bar height in pixels, 0 when the system reports none. */
    @SuppressLint("InternalInsetResource", "DiscouragedApi")
    @JvmStatic
    fun getStatusBarHeight(fragment: androidx.fragment.app.Fragment): Int = getStatusBarHeight(fragment.requireContext())

    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    /** Paints the status bar of the activity in [color]. */
    @JvmStatic
    fun setStatusBarColor(activity: Activity, color: Int) {
        activity.window.statusBarColor = color
    }

    /** Dark status bar icons, for light pages. */
    @JvmStatic
    fun setDarkStatusBar(activity: Activity) {
        val window = activity.window
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = true
    }

    /** The full display, width by height, from the top-left corner; the window gives the context. */
    @JvmStatic
    fun getContentRect(window: Window): Rect {
        val metrics = window.context.resources.displayMetrics
        return Rect(0, 0, metrics.widthPixels, metrics.heightPixels)
    }
}
