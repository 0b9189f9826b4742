/*
 * Returns the app's preference file of a given kind, through UiConfig.
 */
package com.garnenix.us.maga

import android.content.SharedPreferences

object MagaUtils {
    fun getSp(type: MagaSharedPreferences): SharedPreferences = UiConfig.getPreferences(type)
}
