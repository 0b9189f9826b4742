/*
 * Returns the Post stored under key in the activity's intent extras, or the default when it is
 * absent or another type.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity
import com.garnenix.us.maga.api.entity.Post

@Suppress("UNCHECKED_CAST")
internal class PostExtraLookup(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> Post? {
    override fun invoke(): Post? {
        return activity.intent?.extras?.get(key) as? Post ?: defaultValue as Post?
    }
}
