/*
 * Tells a FlowAdapter which view holder class renders each Review, chosen from its numeric
 * mediaType.
 */
package com.garnenix.us.maga.ui.maga.post

import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.api.entity.Review
import com.garnenix.us.maga.ui.maga.post.holder.ReviewImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewNineImageViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewVideoViewHolder
import com.garnenix.us.maga.ui.maga.post.holder.ReviewViewHolder

class ReviewHolderResolver : FlowAdapter.HolderProvider<Review>() {
    // Picks the holder class from the review's media type
    override fun holderClass(data: Review): Class<out FlowHolder<*>> {
        // mediaType 11 or 14 uses the video holder, 12 or 13 the single-image holder, and 15 the
        // nine-image holder. For example, a review with mediaType 13 is bound by
        // ReviewImageViewHolder.
        when(data.mediaType) {
            11, 14 -> {
                return ReviewVideoViewHolder::class.java
            }
            12, 13 -> {
                return ReviewImageViewHolder::class.java
            }
            15 -> {
                return ReviewNineImageViewHolder::class.java
            }
            else -> {
                // Any other value falls back to the plain ReviewViewHolder, so every review gets a
                // holder.
                return ReviewViewHolder::class.java
            }
        }
    }
}
