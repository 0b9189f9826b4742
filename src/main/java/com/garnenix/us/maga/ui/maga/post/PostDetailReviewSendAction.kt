package com.garnenix.us.maga.ui.maga.post

import unnamed.ActivityResultHolder

internal class PostDetailReviewSendAction(
    private val fragment: PostDetailFragment,
    private val content: String,
    private val medias: MutableList<MediaBean>,
) : (ActivityResultHolder) -> Unit {
    override fun invoke(it: ActivityResultHolder) {
        it.data

        // A positive id means the input is replying to an existing review
        if (PostDetailFragment.replyReviewId > 0) {
            fragment.sendReply(content, medias)
        } else {
            fragment.sendReview(content, medias)
        }
        // The input controller is reset after sending either a reply or a new review, using
        // content captured at construction.
        fragment.reviewInputController.reset()
    }

}
