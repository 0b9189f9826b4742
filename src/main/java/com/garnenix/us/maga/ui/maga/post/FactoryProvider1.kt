/*
 * Supplies the activity's default ViewModelProvider.Factory, read from the activity again each
 * time it is invoked.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class FactoryProvider1(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
