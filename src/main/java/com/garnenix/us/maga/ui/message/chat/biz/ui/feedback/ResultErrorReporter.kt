/*
 * Handles a failed activity result passed in by ChatFeedbackActivity's IntentLauncher.launch call:
 * it wraps the result in InlineActivityResultException, prints the stack trace and shows the
 * error.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback

import cn.galbelor.ktx.iar.InlineActivityResultException
import com.garnenix.us.maga.showError
import unnamed.ActivityResultCallback
import unnamed.ActivityResultHolder

class ResultErrorReporter : ActivityResultCallback {
    override fun onResult(result: ActivityResultHolder) {
        val throwable = InlineActivityResultException(result)
        throwable.printStackTrace()
        throwable.showError(throwable)
    }
}
