/*
 * Runs after a post has been removed. It shows the remove_success toast, then lets the activity
 * delete the post and finish.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import kotlin.jvm.internal.Lambda
import unnamed.ToastUtils

internal class DeletePostCallback(
    private val activity: PostDetailActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        ToastUtils.showMessage(getString2(R.string.remove_success))
        activity.deletePostAndFinish()
    }
}
