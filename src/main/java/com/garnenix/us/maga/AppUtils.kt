package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import unnamed.AuthUtils

/** App helpers as the forgot-password screen calls them. */
object AppUtils {
    fun findActivity(context: Context?): Activity? = UiConfig.findActivity(context)

    fun isValidEmail(email: String?): Boolean = UiConfig.isValidEmail(email)

    /** A password as the account endpoints take it (hex SHA-256). */
    fun encryptPassword(password: String?): String = AuthUtils.encodePassword(password)
}
