/*
 * Returns the creation extras from the given producer, or the activity's defaults when the
 * producer is null or returns null.
 */
package com.garnenix.us.maga.ui.publish

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ComponentActivity.viewModelCreationExtras(extrasProducer: (() -> CreationExtras)?): CreationExtras =
    extrasProducer?.invoke() ?: defaultViewModelCreationExtras
