package unnamed

import android.view.Window
import android.view.WindowManager

/** Paints a window's status bar (see StatusBarUtils). */
interface StatusBarColorSetter {
    fun setColor(window: Window, color: Int)
}

/** API 23 and up: the window draws the bar background itself, in the color given. */
class StatusBarColorSetterApi23 : StatusBarColorSetter {
    override fun setColor(window: Window, color: Int) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}

/** Below API 23: the same bar color; the icons stay light, as those versions have no dark icons. */
class StatusBarColorSetterCompat : StatusBarColorSetter {
    override fun setColor(window: Window, color: Int) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
    }
}
