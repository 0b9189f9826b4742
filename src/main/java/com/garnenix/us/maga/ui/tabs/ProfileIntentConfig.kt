/*
 * Tags an intent by setting the "__intent_from" extra to "my_profile" and changes nothing else.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object ProfileIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
        intent.putExtra(
            "__intent_from",
            "my_profile"
        )
    }
}
