/*
 * Sends the outcome of posting a reply to two places: the optional UI listener, which runs on the
 * main thread in the view model's scope, and draft cleanup, which runs in DraftManager's scope.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.draft.DraftManager
import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class PostReviewCallback(
    private val model: ReviewViewModel,
    private val listener: ListListener<ReviewCreateResult>?,
    private val draft: Ref.ObjectRef<ReviewDraft>
) : ApiListener<ReviewCreateResult> {

    override fun call(t: ReviewCreateResult) {
        model.viewModelScope.launch(Dispatchers.Main) {
            listener?.call(listOf(t), false)
        }
        // Cleanup is launched apart from the view model's scope, so the view model's lifetime does
        // not bound it.
        DraftManager.scope.launch {
            model.finishDraft(draft.element)
        }
    }

    override fun error(throwable: Throwable) {
        model.viewModelScope.launch(Dispatchers.Main) {
            listener?.error(throwable)
        }
        DraftManager.scope.launch {
            model.finishDraft(draft.element, throwable)
        }
    }
}
