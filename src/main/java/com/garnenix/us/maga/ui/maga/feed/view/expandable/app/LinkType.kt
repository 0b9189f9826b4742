package com.garnenix.us.maga.ui.maga.feed.view.expandable.app

/** Kind of a tapped link in ExpandableTextView: a web address or a registered self link. */
enum class LinkType {
    LINK_TYPE,
    SELF
}
