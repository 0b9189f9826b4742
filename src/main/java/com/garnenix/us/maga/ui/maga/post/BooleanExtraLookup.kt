/*
 * Returns the Boolean intent extra stored under key on each call; a missing or non-Boolean extra
 * yields the default, which must be Boolean or null.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity

@Suppress("UNCHECKED_CAST")
internal class BooleanExtraLookup(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return activity.intent?.extras?.get(key) as? Boolean ?: defaultValue as Boolean?
    }
}
