package com.garnenix.us.maga.ui.story.page

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Supplies the activity's own ViewModelStore, so ViewModels obtained through it are scoped to that
 * activity.
 */
class ViewModelStoreProvider(
    private val thisViewModels: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = thisViewModels.viewModelStore
}
