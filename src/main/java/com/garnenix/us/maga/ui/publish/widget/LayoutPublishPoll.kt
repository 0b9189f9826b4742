/*
 * Shows a read-only preview of a poll: a title and one PollItemView per item in PollData, rebuilt
 * on each setPollData call. Taps are reported through IndexCallback as an index, 0 for the first
 * option view and 1 for the options container.
 */
package com.garnenix.us.maga.ui.publish.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.garnenix.us.maga.R
import com.garnenix.us.maga.ui.publish.text.PollData
import unnamed.IndexCallback
import unnamed.LayoutPublishPollBinding
import unnamed.PollItemView

class LayoutPublishPoll @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private var listener: IndexCallback? = null
    private lateinit var binding: LayoutPublishPollBinding

    init {
        binding = LayoutPublishPollBinding.bind(inflate(context, R.layout.layout_publish_poll, this))
        binding.firstOption.setOnClickListener {
            listener?.accept(0)
        }
    }

    fun setListener(l: IndexCallback?) {
        listener = l
    }

    fun setPollData(data: PollData) {
        val itemList = data.itemList
        // A null or empty item list hides the whole layout and leaves the title and options as
        // they were.
        if (itemList.isNullOrEmpty()) {
            visibility = GONE
            return
        }
        binding.titleView.setText(data.title)
        // Removes views from any earlier call so options are not duplicated.
        binding.optionsContainer.removeAllViews()
        for (item in itemList) {
            val pollItemView = PollItemView(context)
            pollItemView.setItemView(item)
            binding.optionsContainer.addView(pollItemView)
        }
        binding.optionsContainer.setOnClickListener {
            listener?.accept(1)
        }
    }
}
