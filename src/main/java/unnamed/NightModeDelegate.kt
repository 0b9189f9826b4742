/*
 * Passes a night-mode value unchanged to ThemeUtils.setNightMode.
 */
package unnamed

import androidx.appcompat.app.AppCompatDelegate

object NightModeDelegate {
    fun setDefaultNightMode(mode: Int) {
        ThemeUtils.setNightMode(mode)
    }
}
