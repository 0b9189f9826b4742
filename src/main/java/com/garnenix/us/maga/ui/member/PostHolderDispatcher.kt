/*
 * Chooses the view holder class for each Post in the history list. A rank of 1 or 3 always gives
 * the deleted-post holder. Otherwise, mediaType 11 or 14 selects video, 12 selects a single image,
 * and any other value, 1 included, selects the image holder.
 */
package com.garnenix.us.maga.ui.member

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder

class PostHolderDispatcher : FlowAdapter.Dispatcher<Post>() {
    override fun getHolderClass(data: Post): Class<out FlowHolder<*>> {
        return when {
            // Rank is checked first, so a post with rank 3 and mediaType 11 still shows as
            // deleted.
            data.rank == 1 || data.rank == 3 -> {
                DeletedPostViewHolder::class.java
            }
            else -> when (data.mediaType) {
                11, 14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                1 -> ImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }
}
