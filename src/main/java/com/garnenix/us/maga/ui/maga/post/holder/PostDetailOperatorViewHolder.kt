/*
 * Hands a post's operator row the PostAction shared through the adapter's "extent_post_action"
 * extra. When that action is a PostActionImp, each bind overwrites its from with the adapter's
 * "from" extra.
 */
package com.garnenix.us.maga.ui.maga.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostActionImp
import unnamed.PostDetailOperator
import unnamed.PostDetailOperatorBinding

class PostDetailOperatorViewHolder(view: View) : FlowHolder<PostDetailOperator>(view) {
    val binding = PostDetailOperatorBinding.bind(view)

    var postAction: PostAction? = null

    override fun bindData(data: PostDetailOperator) {
        postAction = adapter.mExtend["extent_post_action"] as? PostAction
        if (postAction is PostActionImp) {
            (postAction as PostActionImp).from = adapter.mExtend["from"] as? String
        }
        // postAction is null when the extra is missing or holds another type, and it is passed on
        // as null.
        binding.operatorView.setData(data.post, postAction, null)
    }

    override fun matchesData(data: PostDetailOperator) = false
}
