package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import unnamed.ClipboardUtils

/**
 * Small app-wide helpers of the share sheet: the activity of a context, the clipboard and the
 * app's preference files.
 */
object MagaHelper {
    fun findActivity(context: Context?): Activity? = UiConfig.uiHelper.findActivity(context)

    fun copyText(text: String?) = ClipboardUtils.copyText(text)

    fun getPreferences(type: MagaSharedPreferences): SharedPreferences = UiConfig.uiHelper.getPreferences(type)
}
