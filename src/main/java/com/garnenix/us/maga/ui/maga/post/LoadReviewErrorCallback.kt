/*
 * Handles an error while loading reviews. It ends the refresh or load-more state on the given
 * layout, prints the exception and clears the activity's isLoadingMore flag.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiConfig
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlin.jvm.internal.Lambda

internal class LoadReviewErrorCallback(
    private val refreshLayout: RefreshLayout,
    private val activity: PostDetailActivity
) : Lambda<Unit>(1), (Throwable) -> Unit {

    override fun invoke(ex: Throwable) {
        UiConfig.uiHelper.finishRefreshOrLoad(refreshLayout)
        ex.printStackTrace()
        // Clearing the flag stops a failed load from leaving the activity marked as still loading.
        activity.isLoadingMore = false
    }
}
