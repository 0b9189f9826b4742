package unnamed

import androidx.core.content.ContextCompat

/** The app's day/night theme: whether night mode is on, and colours resolved for the current theme. */
object ThemeManager {
    @JvmStatic
    fun getInstance(): ThemeManager = this

    fun isNightMode(): Boolean = NightModeManager.isNightMode()

    fun getColor(colorRes: Int): Int = ContextCompat.getColor(AppContext.getApp(), colorRes)
}
