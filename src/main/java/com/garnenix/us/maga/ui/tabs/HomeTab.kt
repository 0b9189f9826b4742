/*
 * Fixed set of home feed tabs, each pairing a filter key, display title, page name and position
 * index.
 */
package com.garnenix.us.maga.ui.tabs

import java.io.Serializable

enum class HomeTab(val tabFilter: String, val tabTitle: String, val tabPageName: String, val tabPageIndex: Int) :
    Serializable {
    Follow("follow", "关注", "index-follow", 0),
    POPULAR("all", "推荐", "index-popular", 1),
    IMAGE("imgtxt", "图文", "index-image", 2),
    Video("video", "视频", "index-video", 3),
    ;
}
