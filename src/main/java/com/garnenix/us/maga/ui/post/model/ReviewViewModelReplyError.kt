/*
 * Handles the error side: one function forwards the failure to the optional listener, and the
 * other finishes the held draft with that error.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.ui.post.entity.ReviewCreateResult
import kotlin.jvm.internal.Ref
import unnamed.DraftRecord
import unnamed.ResultListener

internal fun ReviewViewModel.notifyReplyError(
    callback: ResultListener<ReviewCreateResult>?,
    error: Throwable
) {
    callback?.onError(error)
}

internal suspend fun ReviewViewModel.replyErrorWithDraft(
    draft: Ref.ObjectRef<DraftRecord>,
    error: Throwable
) {
    finishDraft(draft.element, error)
}
