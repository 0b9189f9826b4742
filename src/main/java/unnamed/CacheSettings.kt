package unnamed

import android.content.Context

/**
 * The ad cache settings the debug screen changes: cache mode (0 off, 1, 2), cache size type
 * (0, 1, 2) and whether the cache is on. Kept in the preferences file "ad_cache_settings".
 */
object CacheSettings {
    private const val KEY_MODE = "mode"
    private const val KEY_TYPE = "type"
    private const val KEY_ENABLED = "enabled"

    private fun prefs() = ContextProvider.get().getSharedPreferences("ad_cache_settings", Context.MODE_PRIVATE)

    @JvmStatic
    fun getMode(): Int = prefs().getInt(KEY_MODE, 0)

    @JvmStatic
    fun setMode(mode: Int) = prefs().edit().putInt(KEY_MODE, mode).apply()

    @JvmStatic
    fun getType(): Int = prefs().getInt(KEY_TYPE, 0)

    @JvmStatic
    fun setType(type: Int) = prefs().edit().putInt(KEY_TYPE, type).apply()

    @JvmStatic
    fun isEnabled(): Boolean = prefs().getBoolean(KEY_ENABLED, false)

    @JvmStatic
    fun setEnabled(enabled: Boolean) = prefs().edit().putBoolean(KEY_ENABLED, enabled).apply()
}
