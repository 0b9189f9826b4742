package com.garnenix.us.maga.ui.maga.post

import com.garnenix.us.maga.UiConfig
import unnamed.RefreshableLayout

internal class PostDetailLoadReviewErrorHandler(
    private val refreshLayout: RefreshableLayout,
    private val fragment: PostDetailFragment,
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // On any load failure, ends the refresh or load indicator and clears the fragment's
        // loading flag.
        UiConfig.finishRefreshOrLoad(refreshLayout)
        it.printStackTrace()
        fragment.setLoading(false)
    }

}
