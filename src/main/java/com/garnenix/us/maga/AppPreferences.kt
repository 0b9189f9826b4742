package com.garnenix.us.maga

import android.content.SharedPreferences

/** The app's preference files by kind. */
object AppPreferences {
    val instance: AppPreferences
        get() = this

    fun getPreferences(type: MagaSharedPreferences): SharedPreferences = UiConfig.uiHelper.getPreferences(type)
}
