/*
 * Binds a feed item that shows text; tapping it marks the item as uninterested through a
 * PostAction taken from the adapter's extras, then shows a toast.
 */
package com.garnenix.us.maga.ui.maga.feedback

import android.text.TextUtils
import android.view.View

import cn.melbezo.android.adapter.FlowHolder

import com.garnenix.us.maga.R
import com.garnenix.us.maga.getString2
import com.garnenix.us.maga.ui.maga.feed.viewmodel.DisgustPostType
import com.garnenix.us.maga.ui.maga.feed.viewmodel.PostAction

import unnamed.FeedbackPostBinding
import unnamed.ItemData
import unnamed.ToastUtils

internal class FeedbackPostViewHolder(view: View) : FlowHolder<ItemData>(view) {

    val binding = FeedbackPostBinding.bind(view)

    override fun bindData(data: ItemData) {
        // Empty text clears both the text and the click handler, so the item does nothing when
        // tapped.
        if (TextUtils.isEmpty(data.text)) {
            binding.text.text = null
            itemView.setOnClickListener(null)
            return
        }

        binding.text.text = data.text

        itemView.setOnClickListener {
            // If no PostAction is stored under "post_action", or the stored value is another type,
            // the tap has no effect.
            val action = adapter.mExtend["post_action"] as? PostAction?
            action?.disgustPost(arrayOf(data.id), disgustType = DisgustPostType.Uninterested) {
                ToastUtils.show(getString2(R.string.feedback_for_not_interested))
            }
        }

    }

    override fun matchesData(data: ItemData): Boolean {
        return false
    }

}
