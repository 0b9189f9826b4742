/*
 * Undoes a local dislike when its request fails. The review's counts and state are put back from
 * originLikeData at once; then, on a new scope, the error is shown as a toast and result runs
 * after it.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import unnamed.CoroutineScopes
import unnamed.ErrorDispatcher
import unnamed.LikeState

internal class StartDislikeReviewFailure(
    private val model: ReviewViewModel,
    private val originLikeData: Ref.ObjectRef<LikeState>,
    private val review: Review,
    private val result: () -> Unit,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        model.applyLikeData(originLikeData.element, review)
        CoroutineScopes.newScope().launch {
            ErrorDispatcher.dispatchWithToast(e)
            result.invoke()
        }
    }
}
