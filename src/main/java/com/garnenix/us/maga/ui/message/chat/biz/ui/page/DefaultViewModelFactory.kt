/*
 * Wraps the activity's default view-model factory in a lambda, so the factory is read only when
 * the lambda is invoked.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal fun defaultViewModelFactory(activity: ComponentActivity): ()-> ViewModelProvider.Factory = { activity.defaultViewModelProviderFactory }
