/*
 * Shows one topic part's name and highlights it when its partId equals the shared
 * ActivitySelectPublishTopic.selectedPartId. A tap posts a TopicPartHolder event with the part
 * bound last.
 */
package com.garnenix.us.maga.ui.publish.topic

import android.view.View
import androidx.core.content.ContextCompat
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.R
import com.garnenix.us.maga.api.entity.TopicPart
import unnamed.EventBus
import unnamed.HolderPartBinding
import unnamed.TopicPartHolder

internal class HolderPart(view: View) : FlowHolder<TopicPart>(view) {
    private val binding: HolderPartBinding = HolderPartBinding.bind(view)
    private var part: TopicPart? = null

    init {
        view.setOnClickListener { onItemClick(it) }
    }

    private fun onItemClick(view: View) {
        EventBus.getDefault().post(TopicPartHolder(part))
    }

    override fun bindData(data: TopicPart) {
        binding.name.text = data.partName

        // Selection is only checked at bind time, so rows must be rebound after selectedPartId
        // changes for the colours and selectedMark to move.
        if(data.partId == ActivitySelectPublishTopic.selectedPartId){
            binding.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.black_110))
            binding.name.setTextColor(ContextCompat.getColor(this.context, R.color.color_bg))
            binding.selectedMark.visibility = View.VISIBLE
        }else{
            binding.container.setBackgroundColor(ContextCompat.getColor(this.context, R.color.gray_215))
            binding.name.setTextColor(ContextCompat.getColor(this.context, R.color.gray_60))
            binding.selectedMark.visibility = View.GONE
        }
        // Kept for the click handler, which posts null until the first bindData call.
        part = data
    }

    override fun matchesData(data: TopicPart): Boolean {
        return false
    }
}
