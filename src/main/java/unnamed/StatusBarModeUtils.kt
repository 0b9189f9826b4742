package unnamed

import android.view.Window
import androidx.core.view.WindowCompat

/** The status bar icon mode: dark icons on a light bar, or light icons on a dark one. */
object StatusBarModeUtils {
    @JvmStatic
    fun setLightStatusBar(window: Window, isLightStatusBar: Boolean) {
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = isLightStatusBar
    }
}
