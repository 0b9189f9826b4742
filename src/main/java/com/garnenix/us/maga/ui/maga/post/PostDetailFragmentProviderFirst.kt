/*
 * Wraps a fixed Fragment as a zero-argument function that returns the same instance on every call.
 */
package com.garnenix.us.maga.ui.maga.post

import androidx.fragment.app.Fragment

internal class PostDetailFragmentProviderFirst(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
