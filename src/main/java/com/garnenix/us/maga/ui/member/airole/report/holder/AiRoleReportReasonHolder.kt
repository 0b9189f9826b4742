/*
 * Binds one report reason row, showing the reason text and setting the select icon's selected
 * state from isSelect. bindData hands off to matchesData, which does the binding and always
 * returns false.
 */
package com.garnenix.us.maga.ui.member.airole.report.holder

import android.view.View
import cn.melbezo.android.adapter.FlowHolder
import com.garnenix.us.maga.ui.message.chat.biz.entry.feedback.MsgFeedBack
import unnamed.ItemAiRoleReportReasonBinding

class AiRoleReportReasonHolder(view: View) : FlowHolder<MsgFeedBack>(view) {

    private val binding = ItemAiRoleReportReasonBinding.bind(view)

    override fun bindData(data: MsgFeedBack) {
        matchesData(data)
    }

    override fun matchesData(data: MsgFeedBack): Boolean {
        binding.reason.text = data.reason
        binding.selectIcon.isSelected = data.isSelect
        return false
    }

}
