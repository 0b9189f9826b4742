/*
 * Shows one MsgFeedBack row in a recycled view holder: its reason text and, through the icon's
 * selected state, whether it is chosen.
 */
package com.garnenix.us.maga.ui.message.chat.biz.ui.feedback.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import unnamed.MsgFeedBackBinding

class MsgFeedBackHolder(view: View): FlowHolder<MsgFeedBack>(view) {

    val binding = MsgFeedBackBinding.bind(view)

    override fun bindData(data: MsgFeedBack) {
        matchesData(data)
    }

    /**
     * Does the binding itself and always returns false; bindData calls it only for that effect and
     * ignores the result.
     */
    override fun matchesData(data: MsgFeedBack): Boolean {
        binding.let {
            it.reasonText.text = data.reason
            it.selectIcon.isSelected = data.isSelect
        }
        return false
    }
}
