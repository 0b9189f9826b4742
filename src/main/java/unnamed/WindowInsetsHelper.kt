package unnamed

import android.view.View
import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Access to a window's system bar appearance (light or dark icons). */
object WindowInsetsHelper {
    fun getInsetsController(window: Window, view: View): WindowInsetsControllerCompat? =
        WindowCompat.getInsetsController(window, view)
}
