/*
 * Returns the intent extra under the given key when it is a SessionInfo; an absent intent, absent
 * extras or another type falls back to the default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo

class SessionInfoExtraLookup(
    private val activity: Activity,
    private val key: String,
    private val default: Any?,
) : () -> Any? {
    override fun invoke(): Any? {
        val v = activity.intent?.extras?.get(key)
        return (v as? SessionInfo) ?: default
    }
}
