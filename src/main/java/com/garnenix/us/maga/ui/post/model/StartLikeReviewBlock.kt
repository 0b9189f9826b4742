/*
 * Runs a review like as a suspend call and reports the resulting LikeState, or null, through
 * result. If liked, it cancels the like and reports null. If disliked, it likes while cancelling
 * the dislike; otherwise it does a plain like. These last two report what their suspend call
 * returns. On failure the review is restored locally, the error is toasted and result gets null.
 * Callback failures post the toast and result to the main scope, while a throw is handled inline
 * in the catch block.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import java.util.concurrent.CancellationException
import unnamed.CoroutineBuilders
import unnamed.CoroutineScopes
import unnamed.ErrorDispatcher
import unnamed.LikeState
import unnamed.OneArgCallback

class StartLikeReviewBlock(
    private val liked: Boolean,
    private val model: ReviewViewModel,
    private val pid: Long,
    private val rid: Long,
    private val disliked: Boolean,
    private val from: Int,
    private val result: OneArgCallback<LikeState?, Unit>,
    private val review: Review,
    private val originLikeData: LikeState
) {

    suspend operator fun invoke() {
        // Stays null on the cancel path; set from the suspend call's return on the other two
        // paths.
        var likeState: LikeState? = null
        try {
            if (liked) {
                likeState = null
                model.cancelLike(
                    pid, rid,
                    OneArgCallback<Throwable, Any?> { e ->
                        ReviewViewModel.applyLikeLocally(model, review)
                        CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                            ErrorDispatcher.dispatchWithToast(e)
                            result(null)
                        }
                    }
                )
            } else if (disliked) {
                // On failure this path puts back the saved originLikeData through applyLikeData,
                // not applyLikeLocally as the other two paths do.
                likeState = model.likeCancelDislikeSuspend(
                    pid, rid, from,
                    OneArgCallback<Throwable, Any?> { e ->
                        model.applyLikeData(originLikeData, review)
                        CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                            ErrorDispatcher.dispatchWithToast(e)
                            result(null)
                        }
                    }
                )
            } else {
                likeState = model.likeSuspend(
                    pid, rid, from,
                    OneArgCallback<Throwable, Any?> { e ->
                        ReviewViewModel.applyLikeLocally(model, review)
                        CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                            ErrorDispatcher.dispatchWithToast(e)
                            result(null)
                        }
                    }
                )
            }
            // With liked and disliked both false, whatever likeSuspend returned arrives here; on
            // the liked path this is always null.
            result(likeState)
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            // A thrown error is handled like the error callbacks: restore the review,
            // toast the error and report null.
            if (!liked && disliked) {
                model.applyLikeData(originLikeData, review)
            } else {
                ReviewViewModel.applyLikeLocally(model, review)
            }
            // Unlike the callbacks, the toast and result(null) run directly in the current
            // coroutine, not launched on the main scope.
            ErrorDispatcher.dispatchWithToast(t)
            result(null)
        }
    }
}
