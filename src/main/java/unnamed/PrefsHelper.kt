package unnamed

import android.content.SharedPreferences

/**
 * The app's default preferences (the account's auth record, install id, ...), the same file as
 * AppContext.preferences().
 */
object PrefsHelper {
    val instance: PrefsHelper get() = this

    private fun prefs(): SharedPreferences = AppContext.preferences()

    fun edit(): SharedPreferences.Editor = prefs().edit()

    fun getString(key: String, defValue: String?): String? = prefs().getString(key, defValue)

    /** A string of the named preferences file [type] ([defValue] when absent). */
    fun getString(type: com.garnenix.us.maga.MagaSharedPreferences, key: String, defValue: String): String =
        PreferencesProvider.get(type.name).getString(key, defValue) ?: defValue

    fun getInt(key: String, defValue: Int): Int = prefs().getInt(key, defValue)

    fun getBoolean(key: String, defValue: Boolean): Boolean = prefs().getBoolean(key, defValue)

    fun putString(key: String, value: String?) {
        prefs().edit().putString(key, value).apply()
    }
}
