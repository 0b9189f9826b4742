/*
 * Binds an add tile in a FlowHolder list, swapping its image between two drawable resources
 * according to whether the MediaSelectionState is selected.
 */
package com.garnenix.us.maga.ui.post.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.getDrawableRes
import unnamed.GalleryAddBinding
import unnamed.MediaSelectionState

class GalleryAddHolder(view: View) : FlowHolder<MediaSelectionState>(view) {
    @JvmField
    var binding: GalleryAddBinding = GalleryAddBinding.bind(view)
    override fun bindData(data: MediaSelectionState) {
        val res = if (data.isSelected) 2131232280 else 2131232281
        binding.addImage.setImageDrawable(getDrawableRes(res))
    }

    override fun matchesData(data: MediaSelectionState): Boolean {
        return false
    }
}
