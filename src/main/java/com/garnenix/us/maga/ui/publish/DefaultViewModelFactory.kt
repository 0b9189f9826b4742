/*
 * Exposes the activity's default ViewModel factory through a separate extension property.
 */
package com.garnenix.us.maga.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

val ComponentActivity.viewModelProviderFactory: ViewModelProvider.Factory
    get() = defaultViewModelProviderFactory
