/*
 * Reads a Member intent extra when invoked, returning the default if it is missing, null or of
 * another type.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.api.entity.Member

internal fun extraMemberOrDefault(activity: Activity, key: String, default: Any?): ()-> Any? = {
    val obj = activity.intent?.extras?.get(key)
    if (obj !is Member) default else obj
}
