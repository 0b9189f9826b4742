/*
 * Lazy provider that reads the key from the activity's intent extras and returns it only when it
 * is a Member, otherwise the given default.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import android.app.Activity
import com.garnenix.us.maga.api.entity.Member

class ChatMessagePhoneActivityMemberExtra(
    private val activity: Activity,
    private val key: String,
    private val default: Any?
) : Function0<Any?> {
    override fun invoke(): Any? {
        val value = activity.intent?.extras?.get(key)
        return if (value is Member) value else default
    }
}
