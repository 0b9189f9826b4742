/*
 * Returns the PushJumpData stored under key in the activity's intent extras, rereading them on
 * each call, or the default when absent or another type.
 */
package com.garnenix.us.maga.ui.maga.post

import android.app.Activity
import com.garnenix.us.maga.ui.message.entity.PushJumpData

@Suppress("UNCHECKED_CAST")
internal class PushJumpDataExtraLookup(private val activity: Activity, private val key: String, private val defaultValue: Any?) : () -> PushJumpData? {
    override fun invoke(): PushJumpData? {
        return activity.intent?.extras?.get(key) as? PushJumpData ?: defaultValue as PushJumpData?
    }
}
