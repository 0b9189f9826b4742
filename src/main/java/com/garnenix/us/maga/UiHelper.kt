package com.garnenix.us.maga

import android.app.Activity
import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout

/** Small view helpers the screens share. */
object UiHelper {
    /** The activity of this context (one wrapper level unwrapped), or null. */
    fun findActivity(context: Context?): Activity? = UiConfig.findActivity(context)

    fun finishRefresh(refreshLayout: RefreshLayout?) {
        refreshLayout?.finishRefresh()
    }

    /** Ends whichever of refresh and load-more is running. */
    fun finishRefreshOrLoad(refreshLayout: RefreshLayout?) {
        refreshLayout?.finishRefresh()
        refreshLayout?.finishLoadMore()
    }

    /** Scrolls the list so that position is at the top. */
    fun scrollToPosition(recyclerView: RecyclerView, position: Int) {
        val lm = recyclerView.layoutManager
        if (lm is LinearLayoutManager) lm.scrollToPositionWithOffset(position, 0) else recyclerView.scrollToPosition(position)
    }
}

/** Finds the activity a context belongs to. */
object ActivityFinder {
    fun findActivity(context: Context?): Activity? = UiHelper.findActivity(context)
}
