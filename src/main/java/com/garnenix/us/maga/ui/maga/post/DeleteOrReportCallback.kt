/*
 * Runs as a no-argument callback on a PostDetailActivity. When isDeletedPost is set, it asks the
 * post view model to remove the current post. Otherwise it only shows the report_ok toast.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import kotlin.jvm.internal.Lambda
import unnamed.ToastUtils

internal class DeleteOrReportCallback(
    private val isDeletedPost: Boolean,
    private val activity: PostDetailActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (isDeletedPost) {
            val post = activity.post
            // If no post is loaded, the delete branch does nothing, not even a toast.
            post?.let {
                // On success it shows report_ok and then calls callDeletePost. On failure only the
                // error toast is shown.
                activity.postViewModel.removePost(it.postId,
                    success = {
                        ToastUtils.showMessage(getString2(R.string.report_ok))
                        activity.callDeletePost()
                    },
                    error = {
                        ToastUtils.showError(it)
                    }
                )
            }
        }else {
            ToastUtils.showMessage(getString2(R.string.report_ok))
        }
    }
}
