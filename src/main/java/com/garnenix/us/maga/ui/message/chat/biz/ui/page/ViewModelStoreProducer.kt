/*
 * Supplies the activity's view-model store, reading it only when the returned lambda is invoked.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal fun viewModelStoreProducer(activity: ComponentActivity): ()-> ViewModelStore = { activity.viewModelStore }
