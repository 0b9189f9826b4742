/*
 * Reads an intent extra by key and returns it when it is a Member; a missing, null or differently
 * typed value yields the default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.api.entity.Member

class MemberExtraLookup(
    private val activity: Activity,
    private val key: String,
    private val default: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val v = activity.intent?.extras?.get(key)
        return (v as? Member) ?: default
    }
}
