/*
 * Defers the store lookup: every invoke calls the owner producer again and returns the owner's
 * current ViewModelStore.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class PostDetailStoreProviderSecond(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerProducer().viewModelStore
    }
}
