/*
 * Registers an androidx.startup initializer that does no setup work, always returns true and
 * depends on no other initializer.
 */
package com.solvevio.analytics.apm

import android.content.Context
import java.util.Collections
import androidx.startup.Initializer

class APMInitializer : Initializer<Boolean> {
    override fun create(context: Context): Boolean {
        return true
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return Collections.emptyList()
    }
}
