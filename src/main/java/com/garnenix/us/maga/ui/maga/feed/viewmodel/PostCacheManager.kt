package com.garnenix.us.maga.ui.maga.feed.viewmodel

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
}
