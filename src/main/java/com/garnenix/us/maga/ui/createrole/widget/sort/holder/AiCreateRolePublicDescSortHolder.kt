/*
 * Shows one selectable title in a flow list. The title and the selected flag are kept in fields,
 * so both binding a new item and setSelected can redraw through refreshView without losing the
 * other value. Selection shows only through the item view's selected state.
 */
package com.garnenix.us.maga.ui.createrole.widget.sort.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.databinding.AiCreateRolePublicDescBinding
import com.garnenix.us.maga.ui.createrole.service.AiCreateRolePublicDescItem

class AiCreateRolePublicDescSortHolder(view: View) : FlowHolder<AiCreateRolePublicDescItem>(
    view
) {
    private val binding = AiCreateRolePublicDescBinding.bind(view)
    private var title: String = ""
    private var selected: Boolean = false

    override fun bindData(data: AiCreateRolePublicDescItem) {
        matchesData(data)
    }

    override fun matchesData(data: AiCreateRolePublicDescItem): Boolean {
        title = data.title
        refreshView()
        // Returns false for every item after storing its title and redrawing.
        return false
    }

    fun setSelected(select: Boolean) {
        selected = select
        refreshView()
    }

    private fun refreshView() {
        itemView.isSelected = selected
        binding.title.text = title
    }
}
