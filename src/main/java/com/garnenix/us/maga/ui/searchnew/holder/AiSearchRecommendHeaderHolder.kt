/*
 * Loads the header item's image, when it has one, into the emptyDesc view with a 24dp target
 * height. Binding goes through matchesData, which always returns false, and onBindData ignores
 * that result.
 */
package com.garnenix.us.maga.ui.searchnew.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import com.garnenix.us.maga.api.entity.RecommendFlagWrap
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.AiSearchRecommendHeaderBinding
import unnamed.ImageLoader

class AiSearchRecommendHeaderHolder(view: View) : BaseMagaViewHolder<RecommendFlagWrap>(view) {

    private val binding: AiSearchRecommendHeaderBinding by lazy {
        AiSearchRecommendHeaderBinding.bind(view)
    }

    override fun onBindData(data: RecommendFlagWrap) {
        matchesData(data)
    }

    override fun matchesData(data: RecommendFlagWrap): Boolean {
        data.image?.let {
            // The 24dp height is converted with the system display metrics, not the view's own
            // resources. For example, at density 3.0 it becomes 72px.
            ImageLoader.instance.loadSizedImage(binding.emptyDesc, it, targetHeight =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                24f,
                Resources.getSystem().displayMetrics
            ).toInt()
            )
        }
        return false
    }
}
