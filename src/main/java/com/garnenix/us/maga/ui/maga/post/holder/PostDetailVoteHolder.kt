/*
 * Binds a post's vote view with the value in the adapter's "extent_post_action" extra. When that
 * value is a PostActionImp, the "from" extra is stamped onto it first. Any value that is not a
 * PostAction is passed as null.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.PostDetailVote
import unnamed.PostDetailVoteBinding

class PostDetailVoteHolder(view: View) : FlowHolder<PostDetailVote>(view) {
    val binding = PostDetailVoteBinding.bind(view)

    override fun bindData(data: PostDetailVote) {
        val postAction = adapter.mExtend["extent_post_action"]
        if (postAction is PostActionImp) {
            postAction.from = adapter.mExtend["from"] as? String
        }
        binding.voteView.bind(data.post, postAction as? PostAction)
    }

    override fun matchesData(data: PostDetailVote) = false
}
