/*
 * Intent configurator for the identity list navigation that leaves the intent unchanged.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object IdentityListIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
