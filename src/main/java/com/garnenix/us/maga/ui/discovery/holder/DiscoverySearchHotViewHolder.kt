/*
 * Shows hot search entries in a two-column grid that cannot scroll vertically, and tags its
 * adapter with "from" set to "discover".
 */
package com.garnenix.us.maga.ui.discovery.holder

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import cn.melbezo.android.adapter.FlowAdapter
import cn.melbezo.android.adapter.FlowHolder
import unnamed.DiscoverySearchHotBinding
import unnamed.DiscoverySearchHot

class DiscoverySearchHotViewHolder(view: View) : FlowHolder<DiscoverySearchHot>(view) {
    private var binding: DiscoverySearchHotBinding = DiscoverySearchHotBinding.bind(view)

    private var adapter3 = FlowAdapter.Builder().add(SearchHotItemHolder::class.java).build()

    init {
        with(binding.searchHotList) {
            layoutManager = object : GridLayoutManager(context2, 2) {
                // Returning false stops the grid from scrolling vertically on its own.
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
            adapter = this@DiscoverySearchHotViewHolder.adapter3
        }
        adapter3.extend("from", "discover")
    }

    override fun matchesData(data: DiscoverySearchHot): Boolean {
        return false
    }


    override fun onBindData(data: DiscoverySearchHot) {
        // Items are replaced only when updated is set; otherwise the previous items stay as they
        // are.
        if (data.updated) {
            adapter3.itemsReset(data.items)
        }
    }

    companion object
}
