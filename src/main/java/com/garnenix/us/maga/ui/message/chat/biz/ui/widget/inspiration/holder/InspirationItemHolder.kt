/*
 * Binds one InspirationItem into a list row: bindData routes through matchesData, which reads the
 * adapter's shared PURE_MODE entry and hands the item and that flag to the row's content view.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.widget.inspiration.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.msg.sub.InspirationItem
import unnamed.InspirationItemBinding

class InspirationItemHolder(view: View): BaseMagaViewHolder<InspirationItem>(view) {
    val binding: InspirationItemBinding by lazy { InspirationItemBinding.bind(view) }

    override fun bindData(data: InspirationItem) {
        // The Boolean result is discarded, because binding happens as a side effect of this call.
        matchesData(data)
    }

    override fun matchesData(data: InspirationItem): Boolean {
        // Pure mode is on unless the adapter explicitly stores a Boolean saying otherwise
        val pureMode = adapter.mExtend["PURE_MODE"] as? Boolean ?: true

        binding.content.bindItem(data, pureMode)
        return true
    }
}
