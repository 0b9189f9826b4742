package com.garnenix.us.maga

import android.content.SharedPreferences

/** The app's named preference files (see [UiConfig.getPreferences]), under the names the guide views use. */
object SharedPrefsProvider {
    val instance get() = this

    fun getPreferences(type: MagaSharedPreferences): SharedPreferences = UiConfig.getPreferences(type)
}

typealias AppPrefs = SharedPrefsProvider
