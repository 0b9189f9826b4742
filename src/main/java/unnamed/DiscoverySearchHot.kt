package unnamed

/**
 * Item of the discovery list shown by DiscoverySearchHotViewHolder; the items replace the shown
 * list only when updated is set.
 */
class DiscoverySearchHot(
    var items: List<SearchHotItem> = emptyList(),
    var updated: Boolean = false
)
