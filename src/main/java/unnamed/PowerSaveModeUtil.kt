package unnamed

import android.content.Context
import android.os.PowerManager

/** Power state checks: battery saver on, or the screen off ("hangup"). */
object PowerSaveModeUtil {
    @JvmStatic
    fun isPowerSaveMode(): Boolean {
        val pm = ContextProvider.get().getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm?.isPowerSaveMode ?: false
    }

    @JvmStatic
    fun isHangupMode(context: Context): Boolean {
        val pm = context.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return pm != null && !pm.isInteractive
    }
}
