package com.garnenix.us.maga.ui.maga.feed.viewmodel

import android.content.Context
import android.view.View
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.api.entity.VoteItem
import com.garnenix.us.maga.api.entity.VoteResultJson
import unnamed.LikeState
import unnamed.ReviewListener

interface PostAction {

    fun getPost(): Post

    fun votePoll(
        postId: Long,
        item: VoteItem,
        onResult: ((VoteResultJson) -> Unit)?
    )

    /**
     * onResult may be null when the caller ignores the outcome.
     */
    fun confirmAction(
        message: String,
        onConfirm: () -> Unit,
        onResult: ((Boolean) -> Unit)?
    )

    /**
     * Every parameter has a default, so a call may pass none of them.
     */
    fun enterPostDetailPage(
        pid: String? = null,
        focusInput: Boolean = false,
        listener: ReviewListener? = null,
    )

    fun enterPostDetailPageByGodReview(
        pid: String? = null,
        listener: ReviewListener? = null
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

    fun removePost(postId: Long, onRemoved: () -> Unit)

    fun requestLikeState(
        pid: String,
        onDone: () -> Unit,
        onState: (Boolean, LikeState) -> Unit
    )

    fun trackPostExposure(post: Post)

    fun setListener(listener: ReviewListener)

    fun showPostMenu(context: Context, anchor: View, post: Post, from: String)
}
