/*
 * Carries the server's answer to a review or reply publish to two receivers. On success or on
 * error, the optional DataListener gets the outcome on the view model's scope with the callback
 * dispatcher; success arrives as a one-element list with the cache flag false. Separately, a
 * launch on the draft scope asks ReviewViewModel.finishDraft to close the draft retry task, and
 * passes the throwable on error. The two launches are independent, so neither waits for the other.
 */
package com.garnenix.us.maga.ui.post.model

import androidx.lifecycle.viewModelScope
import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import kotlinx.coroutines.launch
import unnamed.ApiCallback
import unnamed.CoroutineDispatchers
import unnamed.PostDraftRetry
import unnamed.DataListener

class ReplyReviewCallback(
    private val model: ReviewViewModel,
    private val listener: DataListener<ReviewCreateResult>?,
    private val draftRetry: PostDraftRetry?,
) : ApiCallback<ReviewCreateResult> {
    override fun call(obj: ReviewCreateResult) {
        model.viewModelScope.launch(CoroutineDispatchers.callbackDispatcher()) { notifySuccess(listener, obj) }
        DraftManager.draftScope().launch { recordDraftSuccess(model, draftRetry) }
    }

    override fun error(throwable: Throwable) {
        model.viewModelScope.launch(CoroutineDispatchers.callbackDispatcher()) { notifyError(listener, throwable) }
        DraftManager.draftScope().launch { recordDraftError(model, draftRetry, throwable) }
    }
}

private fun notifySuccess(listener: DataListener<ReviewCreateResult>?, obj: ReviewCreateResult) {
    listener?.call(listOf(obj), false)
}

private fun notifyError(listener: DataListener<ReviewCreateResult>?, throwable: Throwable) {
    listener?.error(throwable)
}

private suspend fun recordDraftSuccess(model: ReviewViewModel, draft: PostDraftRetry?) {
    model.finishDraft(draft)
}

private suspend fun recordDraftError(model: ReviewViewModel, draft: PostDraftRetry?, throwable: Throwable) {
    model.finishDraft(draft, throwable)
}
