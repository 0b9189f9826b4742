/*
 * Supplies an intent extra on each call, read fresh from the activity's current intent.
 */
package com.garnenix.us.maga.ui.story.page

import android.app.Activity

class SpecialExtraLong2(private val activity: Activity, private val key: String,private val defaultValue:Any?):
    Function0<Any?> {
    /**
     * The extra is returned only if it is a Long; otherwise defaultValue is returned.
     */
    override fun invoke(): Any? = activity.intent?.extras?.get(key).let { if (it is Long) it else defaultValue}
}
