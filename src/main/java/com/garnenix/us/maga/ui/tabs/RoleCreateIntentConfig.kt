/*
 * Intent configurator for role creation that leaves the intent unchanged.
 */
package com.garnenix.us.maga.ui.tabs

import android.content.Intent

internal object RoleCreateIntentConfig : (Intent) -> Unit {
    override fun invoke(intent: Intent) {
    }
}
