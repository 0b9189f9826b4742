/*
 * Reads an intent extra by key and returns it only when it is a Boolean, otherwise the given
 * default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity

class BooleanExtraLookup(
    private val activity: Activity,
    private val key: String,
    private val default: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val v = activity.intent?.extras?.get(key)
        return (v as? Boolean) ?: default
    }
}
