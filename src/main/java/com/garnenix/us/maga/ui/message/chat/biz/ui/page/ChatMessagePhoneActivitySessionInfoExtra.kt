/*
 * Lazy provider that reads the key from the activity's intent extras. A missing intent, missing
 * extras or a value that is not a SessionInfo all yield the default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.ui.message.chat.biz.entry.session.SessionInfo

class ChatMessagePhoneActivitySessionInfoExtra(
    private val activity: Activity,
    private val key: String,
    private val default: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        val value = activity.intent?.extras?.get(key)
        return if (value is SessionInfo) value else default
    }
}
