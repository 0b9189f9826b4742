/*
 * Finishes a review send that was put off for login. It publishes the saved content and media as a
 * reply when replyToId is positive, otherwise as a new review, then clears the input.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.upload.LocalMedia
import kotlin.jvm.internal.Lambda
import unnamed.ActivityResultData

class SendAfterLoginCallback(
    private val activity: PostDetailActivity,
    private val content: String,
    private val medias: List<LocalMedia>
) : Lambda<Unit>(1), (ActivityResultData) -> Unit {
    override fun invoke(result: ActivityResultData) {
        result.data
        // replyToId is read when the result arrives, not when the send was first tried, so its
        // current value decides reply or new review.
        val replyToId = activity.replyToId
        if (replyToId > 0) {
            activity.publishReplyReview(content, medias)
        }else {
            activity.publishReview(content, medias)
        }
        activity.reviewInputController.resetInput()
    }
}
