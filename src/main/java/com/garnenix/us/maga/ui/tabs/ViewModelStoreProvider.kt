/*
 * Supplies a ViewModelStore by calling the owner producer on each invoke, so the owner is looked
 * up at call time.
 */
package com.garnenix.us.maga.ui.tabs

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerProducer().viewModelStore
}
