/*
 * Process-wide cache of feed items for paging through post details, tied to one home tab name.
 * cacheTabPosts sets the tab and stores the target post plus the plain posts after it. appendData
 * adds further pages only when they come from that same tab, then notifies a weakly held callback.
 * clear resets the tab, the list and the callback together.
 */
package com.garnenix.us.maga.ui.maga.post.detail

import com.garnenix.us.maga.api.entity.Post
import unnamed.FeedItem
import java.lang.ref.WeakReference

object PostDetailDataManager {
    val instance get() = this
    var currentTabName: String? = null
        private set
    private val cachedPosts = ArrayList<FeedItem>()
    /**
     * Held weakly, so this singleton does not keep the callback object alive; once it is
     * collected, get() returns null and no notification happens.
     */
    private var appendCallback = WeakReference<DataAppendCallback>(null)

    fun appendData(homeTabName: String, list: List<FeedItem>?) {
        if (homeTabName != currentTabName) {
            return
        }
        // Only items with type 0 and subType 0 are kept. For any other item, takeIf yields null
        // and add is skipped.
        list?.forEach { cachedPosts.takeIf { t -> it.type == 0 && it.subType == 0 }?.add(it) }
        // Notifies whenever the incoming list is non-empty, even if none of its items were kept.
        if (!list.isNullOrEmpty())
            appendCallback.get()?.onAppendData()
    }

    fun clearCache() = clear()

    /** The home feed's name of appendData. */
    fun append(homeTabName: String, list: List<FeedItem>?) = appendData(homeTabName, list)

    fun clear() {
        currentTabName = null
        cachedPosts.clear()
        appendCallback.clear()
    }

    fun getPostsForTab(indexPageName: String): List<FeedItem>? {
        // Returns the live list only when the requested tab is the cached one, and null for any
        // other tab.
        return cachedPosts.takeIf { indexPageName == currentTabName }
    }

    fun setAppendCallback(dataAppendCallBack: DataAppendCallback) {
        appendCallback = WeakReference(dataAppendCallBack)
    }

    /**
     * 保存目标帖子及其之后的数据
     */
    fun cacheTabPosts(homeTabName: String, postId: Long, posts: List<FeedItem>?) {
        // Existing entries are not cleared here, so callers wanting a fresh cache call clear
        // first.
        currentTabName = homeTabName
        var idx = -1
        posts?.forEachIndexed { index, post ->
            if (post.type == 0 && post.subType == 0) {
                // 大于-1表示已找到目标帖子
                if (idx >= 0 && index > idx) {
                    cachedPosts.add(post)
                }
                // 找到帖子位置
                if ((post as Post).postId == postId) {
                    idx = index
                    cachedPosts.add(post)
                }
            }
        }
    }

    interface DataAppendCallback {
        fun onAppendData()
    }
}
