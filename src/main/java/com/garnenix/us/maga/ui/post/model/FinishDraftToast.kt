/*
 * Tells the user that finishing a draft failed, through the given scope; a null throwable means
 * success and shows nothing.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.showError
import com.garnenix.us.maga.showToast
import com.solvevio.network.ClientErrorException
import kotlinx.coroutines.CoroutineScope

// 根据草稿结束时的异常提示用户
fun showFinishDraftError(scope: CoroutineScope, throwable: Throwable?) {
    if (throwable != null) {
        // Client errors go to showError, and every other failure shows the generic publish-failed
        // string.
        if (throwable is ClientErrorException) {
            scope.showError(throwable)
        } else {
            scope.showToast(getString2(R.string.publish_failed_try_later))
        }
    }
}
