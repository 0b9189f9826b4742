/*
 * Returns the Long intent extra under key, or the default when it is absent or not a Long.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

@Suppress("UNCHECKED_CAST")
internal class LongExtraLookup(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Long? {
    override fun invoke(): Long? {
        return activity.intent?.extras?.get(key) as? Long ?: defaultValue as Long?
    }
}
