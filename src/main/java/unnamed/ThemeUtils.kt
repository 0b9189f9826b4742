package unnamed

import androidx.appcompat.app.AppCompatDelegate

object ThemeUtils {
    /**
     * Applies an AppCompat night mode (MODE_NIGHT_NO, MODE_NIGHT_YES or MODE_NIGHT_FOLLOW_SYSTEM)
     * to the whole process.
     */
    fun setNightMode(mode: Int) {
        if (AppCompatDelegate.getDefaultNightMode() != mode) {
            AppCompatDelegate.setDefaultNightMode(mode)
        }
    }
}
