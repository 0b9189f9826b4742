/*
 * Extension helpers read and write single boolean or string-set values in the SharedPreferences
 * chosen by a MagaSharedPreferences type through UiConfig.getPreferences, and the writers save
 * with apply().
 */
package com.garnenix.us.maga

inline fun String.getBooleanPref(
    defaultValue: Boolean = false,
    type: MagaSharedPreferences = MagaSharedPreferences.Usage
): Boolean {
    return UiConfig.getPreferences(type).getBoolean(this, defaultValue)
}
inline fun String.getStringSetPref(
    defaultValue: Set<String>?, type: MagaSharedPreferences
) : Set<String>? {
    return UiConfig.getPreferences(type).getStringSet(this, defaultValue)
}



inline fun Set<String>.putStringSetPref(
    key: String, type: MagaSharedPreferences
) {
    // apply() updates the in-memory preferences at once and writes to disk in the background, so a
    // read right after this call already sees the new set.
    UiConfig.getPreferences(type).edit().putStringSet(key, this).apply()
}

inline fun putBooleanPref(
    value: Boolean, key: String, type: MagaSharedPreferences
) {
    UiConfig.getPreferences(type).edit().putBoolean(key, value).apply()
}
