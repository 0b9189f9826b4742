/*
 * Connects a post detail view to PostDetailDataManager. When the manager reports appended posts,
 * the view is asked to refresh. Detail ids are sent as TabInfo events tagged with the cached tab
 * name. The view is dropped on ON_DESTROY, so later callbacks do nothing.
 */
package com.garnenix.us.maga.ui.maga.post.detail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import unnamed.BasePresenter
import unnamed.EventDispatcher
import unnamed.TabInfo

class FeedPostDetailPresenter(private var viewOperate: ViewOperate?) : BasePresenter,
    PostDetailDataManager.DataAppendCallback {
    override fun onAppendData() {
        viewOperate?.refreshView()
    }

    fun sendDetailEvent(detailId: Long, isMy: Boolean) {
        // No event is posted when the manager has no current tab.
        if (PostDetailDataManager.currentTabName != null) EventDispatcher.getInstance().post(
            TabInfo(
                PostDetailDataManager.currentTabName!!,
                detailId
            )
        )
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        viewOperate = null
    }

    interface ViewOperate {
        fun refreshView()
    }
}
