/*
 * Failure step for a review delete: hides the loading dialog, shows a toast built from a string
 * resource, and prints the error.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import unnamed.LoadingDialog

internal class PostDetailReviewRemovalErrorHandler(
    private val fragment: PostDetailFragment,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        LoadingDialog.hide(fragment.hostContext)
        fragment.showToast(getString2(2131755427))
        throwable.printStackTrace()
    }

}
