package unnamed

import com.garnenix.us.maga.api.config.IndexTabItem
import com.garnenix.us.maga.api.entity.Post
import com.garnenix.us.maga.ui.tabs.HomeTabManager

/**
 * Whether an item inserted into the feeds (the user's new post) belongs to a tab: a post goes to
 * the default tab (the same filter) and to a page without a tab.
 */
object FeedTabMatcher {
    fun matches(data: Any?, tabItem: IndexTabItem?): Boolean {
        if (data !is Post) return false
        if (tabItem == null) return true
        return tabItem.filter == HomeTabManager.defaultTabItem().filter
    }
}
