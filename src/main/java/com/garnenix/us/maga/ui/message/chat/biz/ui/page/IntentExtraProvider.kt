/*
 * Reads one extra from the activity's current intent on every call, so later intent changes are
 * seen; a missing intent, extras or key all yield the default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity

/**
 * 从 intent 的 extras 中，依据 key 获取到值，如果得到的值不是 String 类型，会返回一个默认值
 */
internal class IntentExtraProvider(
    private val extraActivity: Activity,
    private val key: String,
    private val defaultValue: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val intentExtra = extraActivity
            .intent
            ?.extras
            ?.get(key)
        // For example, an Int extra of 5 returns defaultValue, not "5".
        return if (intentExtra is String) {
            intentExtra
        } else {
            defaultValue
        }
    }
}
