package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import unnamed.AuthUtils
import unnamed.PreferencesManager

/**
 * App-wide helpers as the account login screen reaches them.
 */
object MagaApplication {
    fun getPreferences(type: MagaSharedPreferences): SharedPreferences = PreferencesManager.getPreferences(type)

    fun findActivity(context: Context?): Activity? = UiConfig.findActivity(context)

    fun isValidEmail(email: String?): Boolean = UiConfig.isValidEmail(email)

    /** The password as the login endpoints take it (hex SHA-256). */
    fun sha256Hex(text: String?): String = AuthUtils.encodePassword(text)
}

/** The same helpers under the name the phone-binding screen uses. */
typealias MagaContext = MagaApplication
