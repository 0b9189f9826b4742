package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity

// 一些辅助方法
internal fun extraStringOrDefault(activity: Activity, key: String, default: Any?): ()-> Any? = {
    val obj = activity.intent?.extras?.get(key)
    if (obj !is String) default else obj
}
