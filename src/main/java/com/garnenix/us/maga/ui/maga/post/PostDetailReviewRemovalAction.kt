/*
 * Success step after a review delete: hides the loading dialog, then removes the review from the
 * fragment at the event's position.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Review
import unnamed.LoadingDialog
import unnamed.ReviewDeleteEvent

internal class PostDetailReviewRemovalAction(
    private val fragment: PostDetailFragment,
    private val review: Review,
    private val event: ReviewDeleteEvent,
) : () -> Unit {
    override fun invoke() {
        LoadingDialog.hide(fragment.hostContext)
        fragment.removeReview(review, event.position())
        // Video playback is checked again only for deletions whose event source is "postdetail";
        // other sources skip it.
        if (event.source == "postdetail") {
            fragment.recheckVideoPlay()
        }
    }

}
