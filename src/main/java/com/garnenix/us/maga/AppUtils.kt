package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import unnamed.AuthUtils

/** App helpers as the forgot-password screen calls them. */
object AppUtils {
    fun findActivity(context: Context?): Activity? = UiConfig.findActivity(context)

    // The collection popup's names: the activity behind a context, and dp in pixels as a float.
    fun getActivity(context: Context?): Activity? = findActivity(context)

    fun dpToPxFloat(dp: Float): Float = UiConfig.dpToPx(dp)

    fun isValidEmail(email: String?): Boolean = UiConfig.isValidEmail(email)

    /** A password as the account endpoints take it (hex SHA-256). */
    fun encryptPassword(password: String?): String = AuthUtils.encodePassword(password)
}
