/*
 * Resets and then reloads the fragment's dispatcher, but only when the fragment's T0() call
 * returns true.
 */
package com.garnenix.us.maga.ui.maga.post

internal class PostDetailRefreshReloader(
    private val fragment: PostDetailFragment,
) : () -> Unit {
    override fun invoke() {
        if (fragment.T0()) {
            fragment.requireDispatcher().reset()
            fragment.requireDispatcher().reload()
        }
    }

}
