package com.garnenix.us.maga.ui.maga.feed.viewmodel

import com.garnenix.us.maga.api.entity.maga.post.IPost
import unnamed.FeedItem

/**
 * The items each home tab shows, kept by tab name so the post detail can page through the
 * posts that follow the one opened.
 */
object PostCacheManager {
    val instance get() = this

    private val tabItems = HashMap<String, List<FeedItem>>()

    fun putTabItems(tabName: String, items: List<FeedItem>?) {
        if (items == null) tabItems.remove(tabName) else tabItems[tabName] = ArrayList(items)
    }

    fun getTabItems(tabName: String): List<FeedItem>? = tabItems[tabName]

    // The home feed's names: after a reset and after a page was appended it hands over its whole
    // list, which replaces what was kept for the tab.
    fun replace(tabName: String, items: List<IPost>) = putTabItems(tabName, items.filterIsInstance<FeedItem>())

    fun append(tabName: String, items: List<IPost>) = replace(tabName, items)
}
