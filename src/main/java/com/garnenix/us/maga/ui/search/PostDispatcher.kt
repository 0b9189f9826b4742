/*
 * Chooses which view holder class renders a Post in a FlowAdapter list, first by its rank and then
 * by its media type. Every class it can return is also registered in SearchPostFragment's adapter
 * builder.
 */
package com.garnenix.us.maga.ui.search

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.maga.feed.holder.DeletedPostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.ImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.OneImagePostViewHolder
import com.garnenix.us.maga.ui.maga.feed.holder.VideoPostViewHolder

class PostDispatcher : FlowAdapter.Dispatcher<Post>() {
    override fun dispatch(data: Post): Class<out FlowHolder<*>> {
        // status 1 or 3 is shown as a deleted post
        return if (data.rank == 1 || data.rank == 3) {
            DeletedPostViewHolder::class.java
        } else {
            // Any other mediaType falls back to ImagePostViewHolder, so a Post with rank 2 and
            // mediaType 13 renders as a multi-image post.
            when (data.mediaType) {
                11,
                14 -> VideoPostViewHolder::class.java
                12 -> OneImagePostViewHolder::class.java
                else -> ImagePostViewHolder::class.java
            }
        }
    }
}
