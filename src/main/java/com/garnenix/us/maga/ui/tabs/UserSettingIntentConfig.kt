/*
 * Intent configurator for user settings that leaves the intent unchanged.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object UserSettingIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
