package com.garnenix.us.maga.ui.tabs

import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener

/**
 * The home feed's refresh layout: [prepare] turns on pull-to-refresh and loading more at the end;
 * [refreshSilently] ends a refresh at once, without the header's finish animation (the feed had
 * nothing to load).
 */
fun SmartRefreshLayout.prepare() {
    setEnableRefresh(true)
    setEnableLoadMore(true)
    setEnableAutoLoadMore(true)
}

fun SmartRefreshLayout.refreshSilently() {
    finishRefresh(0)
}

fun SmartRefreshLayout.setRefreshLoadMoreListener(listener: OnRefreshLoadMoreListener) {
    setOnRefreshLoadMoreListener(listener)
}
