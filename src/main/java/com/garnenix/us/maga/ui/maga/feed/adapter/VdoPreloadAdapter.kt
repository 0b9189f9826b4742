/*
 * Acts as the feed adapter and also as a Preloader for video items. itemMeetConditions and preload
 * both read mList by position and branch on the same two item types: Post and AiRoleMember. For a
 * qualifying item, the first video URL entry goes to the shared VideoPlayerManager. Any other item
 * type is ignored by both methods.
 */
package com.garnenix.us.maga.ui.maga.feed.adapter

import android.content.Context
import android.util.SparseArray
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowItem
import com.garnenix.us.maga.api.entity.AiRoleMember
import com.garnenix.us.maga.api.entity.Post
import unnamed.Preloader
import unnamed.VideoPlayerManager

class VdoPreloadAdapter(
    mContext: Context,
    mContainerArray: SparseArray<FlowItem>,
    extend: HashMap<String, Any>,
    preInflate: Boolean
) : FlowAdapter(mContext, mContainerArray, extend, preInflate), Preloader {

    /**
     * The value 10 is returned to the Preloader contract and does not depend on the list contents.
     */
    override fun maxUnderItemNum() = 10

    override fun preloadLength() = 1

    /**
     * Indexes mList directly, so position must be within the list bounds.
     */
    override fun itemMeetConditions(position: Int): Boolean {
        val data = mList[position]
        return when (data) {
            is Post -> data.hasMedia()
            is AiRoleMember -> data.isDiscoverVideo
            else -> false
        }
    }

    override fun preload(position: Int) {
        when (val data = mList[position]) {
            is Post -> {
                // A null anywhere in the chain ends the branch without preloading. Only entry 0 of
                // the URL info is passed on.
                data.firstImage
                    ?.getVideoUrlInfo()
                    ?.get(0)
                    ?.let {
                        // The global switch is read on every call, so turning preload off stops
                        // further requests without rebuilding the adapter.
                        if (VideoPlayerManager.isPreloadEnabled()) {
                            VideoPlayerManager.getInstance()
                                .preload(it, null)
                        }
                    }
            }
            is AiRoleMember -> {
                // isDiscoverVideo is checked again inside preload itself, so a non-video
                // AiRoleMember does nothing even if preload is reached for it.
                if (data.isDiscoverVideo) {
                    data.aiVideoWrap?.videoSource?.getVideoUrlInfo()?.get(0)
                        ?.let {
                            if (VideoPlayerManager.isPreloadEnabled()) {
                                VideoPlayerManager.getInstance()
                                    .preload(it, null)
                            }
                        }
                }
            }
        }
    }

}
