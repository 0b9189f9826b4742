/*
 * Failure callback for loading reviews: it ends the layout's refresh or load-more state, prints
 * the error and clears the fragment's loading flag.
 */
package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiConfig
import com.scwang.smart.refresh.layout.api.RefreshLayout

internal class PostDetailLoadReviewErrorHandler(
    private val refreshLayout: RefreshLayout,
    private val fragment: PostDetailFragment,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        UiConfig.finishRefreshOrLoad(refreshLayout)
        it.printStackTrace()
        fragment.setLoading(false)
    }

}
