/*
 * Exposes the activity's ViewModelStore through an extension property.
 */
package com.garnenix.us.maga.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

val ComponentActivity.viewModelStoreOwner: ViewModelStore
    get() = viewModelStore
