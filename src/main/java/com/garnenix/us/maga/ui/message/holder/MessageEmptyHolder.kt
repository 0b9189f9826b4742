/*
 * Shows an empty-list message taken from EmptyTextState.
 */
package com.garnenix.us.maga.ui.message.holder

import android.view.View
import com.garnenix.us.maga.app.BaseMagaViewHolder
import unnamed.EmptyTextState
import unnamed.MessageEmptyBinding

class MessageEmptyHolder(view: View) : BaseMagaViewHolder<EmptyTextState>(view) {

    private val binding = MessageEmptyBinding.bind(view)

    override fun onBindData(data: EmptyTextState) {

        // An empty string leaves the view's current text, from the layout or a previous bind,
        // unchanged.
        if (data.emptyText.isNotEmpty()) {
            binding.textView.text = data.emptyText
        }
    }

    override fun bindExtra(data: EmptyTextState): Boolean {
        return false
    }
}
