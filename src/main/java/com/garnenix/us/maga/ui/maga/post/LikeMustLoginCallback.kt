/*
 * Runs for a like that first required login. It logs the event and, when the LikeState carries a
 * post id, asks the view model to like that post.
 */
package com.garnenix.us.maga.ui.maga.post

import kotlin.jvm.internal.Lambda
import unnamed.LikeState
import unnamed.Logger

internal class LikeMustLoginCallback(
    private val event: LikeState,
    private val activity: PostDetailActivity
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        Logger.info("LikeMustLogin", "mustLoginToLike: recive from POST_DETAIL")
        // A null postPid skips the like and leaves only the log line.
        event.postPid?.let {
            activity.postViewModel.likePost("no_where", it.toLong())
        }
    }
}
