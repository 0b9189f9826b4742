package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiConfig
import kotlin.jvm.internal.Lambda
import unnamed.RefreshView

internal class LoadReviewErrorCallback(
    private val refreshLayout: RefreshView,
    private val activity: PostDetailActivity
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(ex: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        ex.printStackTrace()
        // Cleared on failure too, otherwise the flag would stay set after an error.
        activity.isLoadingMore = false
    }
}
