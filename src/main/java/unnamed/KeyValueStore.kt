package unnamed

import android.content.Context
import android.content.SharedPreferences

/**
 * Small key-value store that works before any SDK is set up (it is read before privacy consent),
 * kept in the app's own SharedPreferences file.
 */
object KeyValueStore {
    private const val FILE = "key_value_store"

    private fun prefs(): SharedPreferences =
        AppContext.get().getSharedPreferences(FILE, Context.MODE_PRIVATE)

    @JvmStatic
    fun getInt(key: String, defaultValue: Int): Int = prefs().getInt(key, defaultValue)

    @JvmStatic
    fun putInt(key: String, value: Int) {
        prefs().edit().putInt(key, value).apply()
    }
}
