package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.content.Context
import android.view.View
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.api.entity.VoteResultJson
import unnamed.LikeState
import unnamed.ReviewListener

interface PostAction {

    val post: Post

    /** Votes for one option of the post's poll; call gets the poll as it is after the vote. */
    fun votePoll(
        postId: Long,
        voteItem: VoteItem,
        call: (VoteResultJson) -> Unit
    )

    /**
     * Runs a like-type action once the user may act (logged in, or no login needed): start before
     * it is sent, finish with whether it went through. Both may be null when the caller ignores them.
     */
    fun confirmAction(
        from: String?,
        start: (() -> Unit)?,
        finish: ((Boolean) -> Unit)?
    )

    /**
     * Every parameter has a default, so a call may pass none of them.
     */
    fun enterPostDetailPage(
        section: String? = null,
        fromComment: Boolean = false,
        reviewListener: ReviewListener? = null,
    )

    fun enterPostDetailPageByGodReview(
        section: String? = null,
        reviewListener: ReviewListener? = null
    )

    /**
     * disgustType has no default and follows defaulted parameters, so a caller that skips reasons
     * or editedReason must pass it by name.
     */
    fun disgustPost(
        reasons: Array<Int>? = null,
        editedReason: String? = null,
        disgustType: DisgustPostType,
        result: () -> Unit = {}
    )

    fun sharePost(context: Context, post: Post)

    fun removePost(postId: Long, call: (() -> Unit)?)

    fun requestLikeState(
        from: String?,
        start: (() -> Unit)?,
        finish: ((Boolean, LikeState?) -> Unit)?
    )

    fun trackPostExposure(post: Post)

    // The detail page's names: the post the actions work on, its deletion, and a report.
    fun setPost(post: Post) = trackPostExposure(post)

    fun deletePost(postId: Long, call: () -> Unit)

    fun disgust(reasons: Array<Int>?, editedReason: String?, disgustType: DisgustPostType, result: () -> Unit) =
        disgustPost(reasons, editedReason, disgustType, result)

    fun setListener(call: ReviewListener?)

    fun showPostMenu(context: Context, targetView: View, post: Post, source: String?)
}
