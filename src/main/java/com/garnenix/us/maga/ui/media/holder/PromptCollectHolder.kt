/*
 * Binds the prompt layout to its view. bindData ignores the item, so the cell shows only what the
 * layout itself holds, and matchesData reports every item as matching.
 */
package com.garnenix.us.maga.ui.media.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import unnamed.PromptCollectBinding
import unnamed.PromptCollectItem

class PromptCollectHolder(view:View) : FlowHolder<PromptCollectItem>(view) {
    lateinit var binding: PromptCollectBinding

    init {
        binding = PromptCollectBinding.bind(view)
    }

    override fun bindData(data: PromptCollectItem) {

    }

    override fun matchesData(data: PromptCollectItem): Boolean {
        return true
    }
}
