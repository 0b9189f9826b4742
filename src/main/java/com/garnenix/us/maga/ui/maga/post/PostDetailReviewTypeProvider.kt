/*
 * Maps a review's numeric mediaType to the FlowAdapter holder class that displays it.
 */
package com.garnenix.us.maga.ui.maga.post

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder

/**
 * Picks the review holder by the review's media type.
 */
class PostDetailReviewTypeProvider : FlowAdapter.HolderSelector<Review>(){
    override fun holderClass(data: Review): Class<out FlowHolder<*>> {
        // Codes 11 and 14 share the video holder, 12 and 13 share the image holder, and 15 uses
        // the nine-image holder. Any other value, such as 0, gets the plain ReviewViewHolder.
        return when(data.mediaType){
            11, 14 -> ReviewVideoViewHolder::class.java
            12, 13 -> ReviewImageViewHolder::class.java
            15 -> ReviewNineImageViewHolder::class.java
            else -> ReviewViewHolder::class.java
        }
    }
}
