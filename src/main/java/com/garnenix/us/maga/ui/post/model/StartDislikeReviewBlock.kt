/*
 * Runs a review dislike as a suspend call and picks one of three server calls from the flags. If
 * liked, it dislikes and cancels the like together; if disliked, it cancels the dislike; otherwise
 * it does a plain dislike. The two later paths pass a failure callback that calls
 * applyDislikeLocally on the review, then toasts the error and calls result on the main scope. The
 * liked path gets its callback from dislikeLikedCallback instead.
 */
package com.garnenix.us.maga.ui.post.model

import com.garnenix.us.maga.api.entity.Review
import kotlin.coroutines.cancellation.CancellationException
import kotlin.jvm.internal.Ref
import unnamed.CoroutineBuilders
import unnamed.CoroutineScopes
import unnamed.ErrorDispatcher
import unnamed.LikeState
import unnamed.OneArgCallback
import unnamed.UnitCallback

class StartDislikeReviewBlock(
    private val liked: Boolean,
    private val model: ReviewViewModel,
    private val pid: Long,
    private val rid: Long,
    private val from: Int,
    private val disliked: Boolean,
    private val result: UnitCallback,
    private val review: Review,
    private val originLikeData: Ref.ObjectRef<LikeState>
) {

    /**
     * liked is tested first, so a review flagged both liked and disliked takes the
     * dislike-and-cancel-like path.
     */
    suspend operator fun invoke() {
        try {
            if (liked) {
                // originLikeData is a shared mutable holder, so dislikeLikedCallback reads
                // whatever it holds when the callback runs.
                model.dislikeAndCancelLike(pid, rid, from,
                    ReviewViewModel.dislikeLikedCallback(
                        model,
                        originLikeData,
                        review,
                        result
                    )
                )
            } else if (disliked) {
                model.cancelDislike(
                    pid, rid, OneArgCallback<Throwable, Any?> { e ->
                        ReviewViewModel.applyDislikeLocally(model, review)
                        // The toast and result are posted to the main scope rather than run on the
                        // thread that invoked the failure callback.
                        CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                            ErrorDispatcher.dispatchWithToast(e)
                            result()
                        }
                    })
            } else {
                model.dislikeReview(pid, rid, from, OneArgCallback<Throwable, Any?> { e ->
                    ReviewViewModel.applyDislikeLocally(model, review)
                    CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                        ErrorDispatcher.dispatchWithToast(e)
                        result()
                    }
                })
            }
            result()
        } catch (t: Throwable) {
            // Cancellation is rethrown so the coroutine stops instead of being reported as a
            // failed dislike.
            if (t is CancellationException) throw t
            // Any other throw from the calls above toggles the dislike back locally, is reported
            // and still calls result, so the caller always gets a result.
            ReviewViewModel.applyDislikeLocally(model, review)
            CoroutineBuilders.launch(CoroutineScopes.mainScope()) {
                ErrorDispatcher.dispatchWithToast(t)
            }
            result()
        }
    }

}
