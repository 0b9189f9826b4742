/*
 * Returns the String intent extra under key, or the default when it is absent or not a String; a
 * non-String default throws.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

@Suppress("UNCHECKED_CAST")
internal class StringExtraLookup2(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> String? {
    override fun invoke(): String? {
        return activity.intent?.extras?.get(key) as? String ?: defaultValue as String?
    }
}
