package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's named preference files (UiConfig.getPreferences: one file per MagaSharedPreferences
 * name), kept as plain SharedPreferences of the application context.
 */
object PreferencesProvider {
    @JvmStatic
    fun get(name: String): SharedPreferences =
        AppContext.get().getSharedPreferences(name, Context.MODE_PRIVATE)
}
