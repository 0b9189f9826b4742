/*
 * Binds the empty-collection layout to its view. bindData reads nothing from the item, and
 * matchesData reports every item as matching.
 */
package com.garnenix.us.maga.ui.media.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.CollectEmptyBinding
import unnamed.TextContent2

class CollectEmptyHolder(view : View):FlowHolder<TextContent2>(view) {
    lateinit var binding: CollectEmptyBinding

    init {
        binding = CollectEmptyBinding.bind(view)
    }

    override fun bindData(data: TextContent2) {

    }

    override fun matchesData(data: TextContent2): Boolean {
        return true
    }

}
