/*
 * Logs the event, then asks the post view model to like the post, but only when the like event
 * carries a post id.
 */
package com.garnenix.us.maga.ui.maga.post

import unnamed.LikeState
import unnamed.Logger

internal class PostDetailMustLoginToLikeAction(
    private val event: LikeState,
    private val fragment: PostDetailFragment,
) : () -> Unit {
    override fun invoke() {
        Logger.log("LikeMustLogin", "mustLoginToLike: recive from POST_DETAIL")
        event.postPid?.let {
            fragment.postViewModel.likePost("no_where", it)
        }
    }

}
