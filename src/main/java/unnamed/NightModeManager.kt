/*
 * Saves the user's night-mode choice in preferences and applies it. storedMode reads the saved
 * int, and isNightMode, getModeLabel and getThemeMode are all derived from it on each call.
 * setThemeMode checks the mode, saves it, passes its AppCompat form to NightModeDelegate and then
 * notifies ThemeChangeNotifier, in that order.
 */
package unnamed

import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import com.garnenix.us.maga.MagaSharedPreferences
import com.garnenix.us.maga.UiConfig

object NightModeManager {
    val instance: NightModeManager get() = this

    /**
     * A missing key reads as MODE_NIGHT_NO, while a saved value outside the three supported ones,
     * such as 5, reads as follow-system.
     */
    val storedMode: Int
        get() = UiConfig.uiHelper.getPreferences(MagaSharedPreferences.NightMode)
            .getInt(NIGHT_MODE_KEY, AppCompatDelegate.MODE_NIGHT_NO)
            .let { value ->
                if (value in setOf(
                        AppCompatDelegate.MODE_NIGHT_NO,
                        AppCompatDelegate.MODE_NIGHT_YES,
                        MODE_FOLLOW_SYSTEM
                    )
                ) value else MODE_FOLLOW_SYSTEM
            }

    @JvmName("storedModeCall") fun getStoredMode(): Int = storedMode

    fun isNightMode(): Boolean = when (storedMode) {
        AppCompatDelegate.MODE_NIGHT_NO -> false
        AppCompatDelegate.MODE_NIGHT_YES -> true
        else -> isSystemInDarkMode()
    }

    fun getModeLabel(): String = when (storedMode) {
        AppCompatDelegate.MODE_NIGHT_NO -> "日间"
        AppCompatDelegate.MODE_NIGHT_YES -> "夜间"
        else -> "跟随系统"
    }

    fun getThemeMode(): Int = toAppCompatMode(storedMode)

    /**
     * The stored follow-system value 3 becomes -1, which AppCompatDelegate uses for
     * MODE_NIGHT_FOLLOW_SYSTEM; any other unknown mode becomes -1 as well.
     */
    fun toAppCompatMode(mode: Int): Int = when (mode) {
        AppCompatDelegate.MODE_NIGHT_NO -> AppCompatDelegate.MODE_NIGHT_NO
        AppCompatDelegate.MODE_NIGHT_YES -> AppCompatDelegate.MODE_NIGHT_YES
        else -> -1
    }

    /**
     * An unsupported mode throws IllegalArgumentException before anything is saved or applied.
     */
    fun setThemeMode(mode: Int) {
        require(mode in setOf(
            AppCompatDelegate.MODE_NIGHT_NO,
            AppCompatDelegate.MODE_NIGHT_YES,
            MODE_FOLLOW_SYSTEM
        )) { "Unsupported theme mode: $mode" }
        UiConfig.uiHelper.getPreferences(MagaSharedPreferences.NightMode).edit().putInt(NIGHT_MODE_KEY, mode).apply()
        NightModeDelegate.setDefaultNightMode(toAppCompatMode(mode))
        ThemeChangeNotifier.instance.notifyThemeChanged()
    }

    /**
     * Masking uiMode with UI_MODE_NIGHT_MASK keeps only the night bits, so the UI type bits cannot
     * upset the comparison.
     */
    fun isSystemInDarkMode(): Boolean = AppContext.getApp().resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

    private const val NIGHT_MODE_KEY = "KEY_NODE_NIGHT"

    // Stored value meaning "follow the system setting"
    private const val MODE_FOLLOW_SYSTEM = 3

    fun isDarkMode(): Boolean = isNightMode()
}

/** The night-mode state under the name the AI role profile uses. */
typealias ThemeState = NightModeManager
