/*
 * Intent configurator that adds nothing, leaving the given intent unchanged.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object FallbackIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
