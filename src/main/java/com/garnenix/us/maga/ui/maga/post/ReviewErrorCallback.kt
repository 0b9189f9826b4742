/*
 * Handles a failed review deletion. It dismisses the activity's loading dialog, shows the
 * delete_failed toast and prints the stack trace.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showToast
import kotlin.jvm.internal.Lambda
import unnamed.LoadingDialog

internal class ReviewErrorCallback(
    private val activity: PostDetailActivity
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(ex: Throwable) {
        // The dialog is closed first so it does not stay over the error message.
        LoadingDialog.dismiss(activity)
        activity.showToast(getString2(R.string.delete_failed))
        ex.printStackTrace()
    }
}
