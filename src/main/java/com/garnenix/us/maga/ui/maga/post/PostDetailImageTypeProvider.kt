/*
 * Chooses the view holder class for a post-detail image item based on how many images it has, for
 * use by a FlowAdapter.
 */
package com.garnenix.us.maga.ui.maga.post

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.PostDetailOneImageViewHolder
import unnamed.PostDetailImage

/**
 * Uses the single-image holder when the post has exactly one image.
 */
class PostDetailImageTypeProvider : FlowAdapter.HolderSelector<PostDetailImage>() {
    override fun holderClass(data: PostDetailImage): Class<out FlowHolder<*>> {
        // Any count other than one falls to the multi-image holder: for example, 0 or 3 images
        // give PostDetailImageViewHolder.
        return if (data.images.size == 1) {
            PostDetailOneImageViewHolder::class.java
        } else {
            PostDetailImageViewHolder::class.java
        }
    }
}
