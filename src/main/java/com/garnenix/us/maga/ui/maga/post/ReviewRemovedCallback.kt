/*
 * Runs after a review has been deleted. It dismisses the loading dialog and removes the review
 * from the activity using the event payload. Only for the postdetail source does it recheck video
 * playback.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.api.entity.Review
import kotlin.jvm.internal.Lambda
import unnamed.LoadingDialog
import unnamed.ReviewDeleteEvent

internal class ReviewRemovedCallback(
    private val activity: PostDetailActivity,
    private val review: Review,
    private val event: ReviewDeleteEvent
) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        LoadingDialog.dismiss(activity)
        activity.removeReviewHelper(review, event.payload)
        // Deletions from any other source skip the playback recheck.
        if (event.source == "postdetail") {
            activity.recheckVideoPlay()
        }
    }
}
