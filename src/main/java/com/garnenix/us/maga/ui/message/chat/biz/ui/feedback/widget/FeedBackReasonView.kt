/*
 * A selectable feedback-reason row that shows a MsgFeedBack item. A tap reports that item to a
 * caller-supplied callback, then redraws the row from the item's current fields.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import cn.melbezo.frodo.ktx.setThrottleClickListener
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import unnamed.FeedBackReasonViewBinding

class FeedBackReasonView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): LinearLayout(context, attrs, defStyleAttr) {

    val binding = FeedBackReasonViewBinding.inflate(LayoutInflater.from(context), this, true)

    var callBack: ((MsgFeedBack) -> Unit)? = null
    var data: MsgFeedBack? = null

    /**
     * Taps do nothing until bind has set data. refresh runs after the callback, so a change it
     * makes to isSelect is shown at once.
     */
    init {
        binding.container.setThrottleClickListener {
            data?.let {
                callBack?.invoke(it)
                refresh()
            }
        }
    }

    fun bind(data: MsgFeedBack, callBack: ((MsgFeedBack) -> Unit)?) {
        this.data = data
        this.callBack = callBack
        binding.reasonText.text = data.reason
        binding.selectIcon.isSelected = data.isSelect
    }

    fun refresh() {
        data?.let {
            binding.reasonText.text = it.reason
            binding.selectIcon.isSelected = it.isSelect
        }
    }
}
