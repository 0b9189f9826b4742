package com.garnenix.us.maga

import android.app.Activity
import android.content.Context

/** The activity behind a context (null when there is none, e.g. the application context). */
object ContextUtils {
    fun findActivity(context: Context?): Activity? = UiConfig.findActivity(context)
}
