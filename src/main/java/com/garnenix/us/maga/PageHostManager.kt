package com.garnenix.us.maga

import com.scwang.smart.refresh.layout.api.RefreshLayout


/**
 * The refresh layout of a pager host (a role's profile) as its pages see it: a page that refreshes
 * from data it already has attaches to the host, which ends the host's pending refresh or load.
 */
object PageHostManager {
    val instance get() = this

    fun attach(host: RefreshLayout?) {
        UiConfig.finishRefreshOrLoad(host)
    }
}

/** The same, under the name the "my memories" page uses. */
typealias RefreshHelper = PageHostManager
