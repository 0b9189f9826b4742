/*
 * Reads an intent extra by key and returns it when it is a String; anything else yields the
 * default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity

class StringExtraLookupSecond(
    private val activity: Activity,
    private val key: String,
    private val default: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val v = activity.intent?.extras?.get(key)
        return (v as? String) ?: default
    }
}
