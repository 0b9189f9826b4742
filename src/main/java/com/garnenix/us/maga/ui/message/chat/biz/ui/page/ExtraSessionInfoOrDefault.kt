/*
 * Reads a SessionInfo intent extra when invoked, falling back to the default if it is missing,
 * null or of another type.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo

internal fun extraSessionInfoOrDefault(activity: Activity, key: String, default: Any?): ()-> Any? = {
    val obj = activity.intent?.extras?.get(key)
    if (obj !is SessionInfo) default else obj
}
