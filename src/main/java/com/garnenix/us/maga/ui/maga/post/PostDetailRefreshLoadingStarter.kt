/*
 * Tells the fragment's dispatcher to show its loading state when invoked.
 */
package com.garnenix.us.maga.ui.maga.post

internal class PostDetailRefreshLoadingStarter(
    private val fragment: PostDetailFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.requireDispatcher().showLoading(true)
    }

}
