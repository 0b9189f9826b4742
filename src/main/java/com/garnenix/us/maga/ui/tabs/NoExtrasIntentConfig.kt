/*
 * Intent configurator that adds no extras and leaves the intent unchanged.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object NoExtrasIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
