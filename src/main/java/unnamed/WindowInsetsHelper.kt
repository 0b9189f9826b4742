package unnamed

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Access to a window's system bar appearance (light or dark icons). */
object WindowInsetsHelper {
    @JvmStatic fun getInstance(): WindowInsetsHelper = this

    /** The status bar's area of the window, empty before the window has insets. */
    fun getInsetRect(window: Window): android.graphics.Rect {
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(window.decorView)
        val top = insets?.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())?.top ?: 0
        return android.graphics.Rect(0, 0, window.decorView.width, top)
    }

    fun hasInsetRect(window: Window): Boolean = getInsetRect(window).height() > 0

    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat? =
        WindowCompat.getInsetsController(window, view)
}
